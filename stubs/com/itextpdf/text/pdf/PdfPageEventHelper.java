// Stand-in for iText's PdfPageEventHelper that hands on to OpenPDF's
// com.lowagie.text.pdf.PdfPageEventHelper, translating the end-of-page event to iText's types.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper extends com.lowagie.text.pdf.PdfPageEventHelper {
    public void onEndPage(PdfWriter writer, Document document) {
    }

    /** OpenPDF passes its own writer and PdfDocument; hand on our writer and the caller's Document. */
    @Override
    public void onEndPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
        if (writer instanceof PdfWriter) {
            PdfWriter w = (PdfWriter) writer;
            onEndPage(w, w.itextDocument);
        }
    }
}
