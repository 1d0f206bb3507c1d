// Stand-in for iText's Paragraph that hands on to OpenPDF's com.lowagie.text.Paragraph.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph() {
        super();
    }

    public Paragraph(String string) {
        super(string);
    }

    public Paragraph(String string, com.lowagie.text.Font font) {
        super(string, font);
    }

    public Paragraph(com.lowagie.text.Phrase phrase) {
        super(phrase);
    }
}
