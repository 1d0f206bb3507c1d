// Stand-in for iText's ListItem that hands on to OpenPDF's com.lowagie.text.ListItem.
package com.itextpdf.text;

public class ListItem extends com.lowagie.text.ListItem {
    public ListItem(com.lowagie.text.Phrase phrase) {
        super(phrase);
    }
}
