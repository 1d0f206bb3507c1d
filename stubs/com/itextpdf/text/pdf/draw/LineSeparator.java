// Stand-in for iText's LineSeparator that hands on to OpenPDF's com.lowagie.text.pdf.draw.LineSeparator.
package com.itextpdf.text.pdf.draw;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
}
