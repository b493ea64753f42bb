// Stand-in for the rich-text editor library: the @ button.
package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_At extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "@";
    }

    @Override
    public void onClick(AREditText editText) {
        editText.getEditableText().insert(Math.max(0, editText.getSelectionStart()), "@");
    }
}
