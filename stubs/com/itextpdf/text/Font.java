// Stand-in for iText's Font that hands on to OpenPDF's com.lowagie.text.Font (NORMAL, BOLD, ITALIC,
// BOLDITALIC and setColor are inherited).
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {
    /** Copies an OpenPDF font; FontFactory uses it to hand back this type. */
    public Font(com.lowagie.text.Font other) {
        super(other);
    }
}
