// Stand-in for the rich-text editor library: the link button makes the selected text a link to
// itself.
package com.chinalwb.are.styles.toolitems;

import android.text.Spanned;
import android.text.style.URLSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Link extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "链接";
    }

    @Override
    public void onClick(AREditText editText) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start >= 0 && end > start) {
            String url = editText.getText().subSequence(start, end).toString();
            editText.getEditableText().setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
