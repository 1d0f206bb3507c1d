// Stand-in for iText's Rectangle that hands on to OpenPDF's com.lowagie.text.Rectangle (BOTTOM,
// NO_BORDER, getWidth and getHeight are inherited).
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {
    public Rectangle(com.lowagie.text.Rectangle rect) {
        super(rect);
    }
}
