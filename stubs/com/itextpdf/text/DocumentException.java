// Stand-in for iText's DocumentException that hands on to OpenPDF's com.lowagie.text.DocumentException.
// Unchecked like OpenPDF's, so the callers' catch clauses compile around OpenPDF calls; members that
// callers catch it from (PdfPTable.setWidths) rethrow OpenPDF's exception as this one.
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException(Exception cause) {
        super(cause.getMessage());
        initCause(cause);
    }
}
