// Stand-in for iText's Document that hands on to OpenPDF's com.lowagie.text.Document.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    public Document(com.lowagie.text.Rectangle pageSize, float marginLeft, float marginRight,
                    float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }
}
