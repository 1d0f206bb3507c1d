// Stand-in for iText's List that hands on to OpenPDF's com.lowagie.text.List.
package com.itextpdf.text;

public class List extends com.lowagie.text.List {
    public List(boolean numbered, float symbolIndent) {
        super(numbered, symbolIndent);
    }
}
