// Stand-in for the rich-text editor library: an image in the text, kept as its source.
package com.chinalwb.are.spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AreImageSpan extends ImageSpan {

    public enum ImageType {
        URL
    }

    public AreImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }
}
