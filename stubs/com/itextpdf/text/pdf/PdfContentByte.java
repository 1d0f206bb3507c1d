// Stand-in for iText's PdfContentByte that hands on to OpenPDF's com.lowagie.text.pdf.PdfContentByte.
package com.itextpdf.text.pdf;

public class PdfContentByte extends com.lowagie.text.pdf.PdfContentByte {
    public PdfContentByte(com.lowagie.text.pdf.PdfWriter writer) {
        super(writer);
    }
}
