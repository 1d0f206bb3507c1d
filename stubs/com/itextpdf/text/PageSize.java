// Stand-in for iText's PageSize that hands on to OpenPDF's com.lowagie.text.PageSize.
package com.itextpdf.text;

public final class PageSize {
    public static final Rectangle A4 = new Rectangle(com.lowagie.text.PageSize.A4);

    private PageSize() {
    }
}
