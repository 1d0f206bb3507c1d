// Stand-in for iText's PdfPTable that hands on to OpenPDF's com.lowagie.text.pdf.PdfPTable.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    /** Rethrows OpenPDF's exception (e.g. wrong number of widths) as iText's, which callers catch. */
    @Override
    public void setWidths(float[] relativeWidths) throws DocumentException {
        try {
            super.setWidths(relativeWidths);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
