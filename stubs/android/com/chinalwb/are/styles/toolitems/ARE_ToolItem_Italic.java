// Stand-in for the rich-text editor library: the 斜体 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Italic extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "斜体";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.StyleSpan(android.graphics.Typeface.ITALIC);
    }
}
