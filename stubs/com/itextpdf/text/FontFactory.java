// Stand-in for iText's FontFactory that hands on to OpenPDF's com.lowagie.text.FontFactory.
package com.itextpdf.text;

public final class FontFactory {
    private FontFactory() {
    }

    public static Font getFont(String fontname, float size, int style, BaseColor color) {
        return new Font(com.lowagie.text.FontFactory.getFont(fontname, size, style, color));
    }
}
