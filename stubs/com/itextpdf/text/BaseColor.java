// Stand-in for iText's BaseColor that hands on to OpenPDF, whose colours are java.awt.Color.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public static final BaseColor BLACK = new BaseColor(0, 0, 0);
    public static final BaseColor WHITE = new BaseColor(255, 255, 255);
    public static final BaseColor DARK_GRAY = new BaseColor(64, 64, 64);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }

    public BaseColor(int red, int green, int blue, int alpha) {
        super(red, green, blue, alpha);
    }

    /** Same 0.7 factor as iText and AWT, alpha kept; typed BaseColor so callers can keep it as one. */
    @Override
    public BaseColor darker() {
        java.awt.Color c = super.darker();
        return new BaseColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }
}
