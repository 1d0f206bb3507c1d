/*
 * A link span that writes its own color and underline flag into a Parcel after the base URL, reads
 * them back in the same order, and applies them to the paint when the text is drawn.
 */
package com.melnozo.resume.usa.knife;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class KnifeURLSpan extends URLSpan {
    /**
     * A value of 0 means no custom color, so drawing falls back to the paint's default link color.
     */
    private int linkColor = 0;
    private boolean linkUnderline = true;

    public KnifeURLSpan(Parcel src) {
        super(src);
        // Must read in the order writeToParcel writes: color first, then underline stored as 1 or
        // 0.
        linkColor = src.readInt();
        linkUnderline = src.readInt() != 0;
    }

    public KnifeURLSpan(String url, int linkColor, boolean linkUnderline) {
        super(url);
        this.linkColor = linkColor;
        this.linkUnderline = linkUnderline;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(linkColor);
        dest.writeInt(linkUnderline ? 1 : 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.linkColor != 0 ? this.linkColor : ds.linkColor);
        ds.setUnderlineText(this.linkUnderline);
    }
}
