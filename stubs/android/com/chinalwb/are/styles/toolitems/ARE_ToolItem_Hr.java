// Stand-in for the rich-text editor library: the dividing line button.
package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Hr extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "分隔线";
    }

    @Override
    public void onClick(AREditText editText) {
        editText.getEditableText().insert(Math.max(0, editText.getSelectionStart()), "\n————————\n");
    }
}
