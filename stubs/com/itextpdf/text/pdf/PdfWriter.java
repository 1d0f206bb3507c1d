// Stand-in for iText's PdfWriter that hands on to OpenPDF's com.lowagie.text.pdf.PdfWriter.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.lowagie.text.pdf.PdfDocument;
import java.io.OutputStream;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
    /** The caller's document, handed to page events in place of OpenPDF's internal PdfDocument. */
    final Document itextDocument;

    protected PdfWriter(PdfDocument pdf, OutputStream os, Document document) {
        super(pdf, os);
        this.itextDocument = document;
        directContentUnder = new PdfContentByte(this);
    }

    /** Wires the writer the way OpenPDF's own getInstance does, but builds this type. */
    public static PdfWriter getInstance(Document document, OutputStream os) {
        PdfDocument pdf = new PdfDocument();
        pdf.setTextRenderingOptions(document.getTextRenderingOptions());
        document.addDocListener(pdf);
        PdfWriter writer = new PdfWriter(pdf, os, document);
        pdf.addWriter(writer);
        return writer;
    }

    @Override
    public PdfContentByte getDirectContentUnder() {
        return (PdfContentByte) super.getDirectContentUnder();
    }
}
