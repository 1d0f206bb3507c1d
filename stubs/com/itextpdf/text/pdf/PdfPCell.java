// Stand-in for iText's PdfPCell that hands on to OpenPDF's com.lowagie.text.pdf.PdfPCell.
package com.itextpdf.text.pdf;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell() {
        super();
    }

    public PdfPCell(com.lowagie.text.Phrase phrase) {
        super(phrase);
    }
}
