// Stand-in for iText's Element that hands on to OpenPDF's com.lowagie.text.Element (its ALIGN_* constants).
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
