// Stand-in for the rich-text editor library: the 底色 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_BackgroundColor extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "底色";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.BackgroundColorSpan(android.graphics.Color.YELLOW);
    }
}
