// Stand-in for the rich-text editor library: one button of the toolbar. By default it lays its
// span over the selected text.
package com.chinalwb.are.styles.toolitems;

import android.content.Intent;
import android.text.Spanned;

import com.chinalwb.are.AREditText;

public abstract class IARE_ToolItem {

    /**
     * The button's word.
     */
    public abstract String getLabel();

    /**
     * The span to lay over the selection, or null for an item with its own action.
     */
    protected Object newSpan() {
        return null;
    }

    public void onClick(AREditText editText) {
        Object span = newSpan();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (span != null && start >= 0 && end > start) {
            editText.getEditableText().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    public void onActivityResult(AREditText editText, int requestCode, int resultCode, Intent data) {
    }
}
