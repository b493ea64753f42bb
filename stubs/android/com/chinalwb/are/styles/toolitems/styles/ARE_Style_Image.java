// Stand-in for the rich-text editor library: puts an uploaded image into the text at the cursor.
package com.chinalwb.are.styles.toolitems.styles;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spanned;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;

public class ARE_Style_Image {

    private final AREditText editText;

    public ARE_Style_Image(AREditText editText) {
        this.editText = editText;
    }

    public void insertImage(String url, AreImageSpan.ImageType type) {
        // Shows a fixed grey box where the library loads the picture from the URL.
        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        placeholder.setBounds(0, 0, 200, 120);
        Editable text = editText.getEditableText();
        int at = Math.max(0, editText.getSelectionStart());
        text.insert(at, "\uFFFC");
        text.setSpan(new AreImageSpan(placeholder, url), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
