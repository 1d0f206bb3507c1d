// Stand-in for iText's Chunk that hands on to OpenPDF's com.lowagie.text.Chunk.
package com.itextpdf.text;

import com.lowagie.text.pdf.draw.DrawInterface;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(String content) {
        super(content);
    }

    public Chunk(String content, com.lowagie.text.Font font) {
        super(content, font);
    }

    public Chunk(DrawInterface separator) {
        super(separator);
    }
}
