// Stand-in for iText's Image that hands on to OpenPDF's com.lowagie.text.Image.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    /**
     * Copies an OpenPDF image. Public because OpenPDF's Image.getInstance(Image) copies images by
     * calling this constructor through reflection (e.g. when an image is laid out in a cell).
     */
    public Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(byte[] imgb) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(imgb));
    }
}
