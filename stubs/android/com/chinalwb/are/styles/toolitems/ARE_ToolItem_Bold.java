// Stand-in for the rich-text editor library: the 粗体 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Bold extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "粗体";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.StyleSpan(android.graphics.Typeface.BOLD);
    }
}
