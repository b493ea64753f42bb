// Stand-in for the rich-text editor library: the 颜色 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_FontColor extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "颜色";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.ForegroundColorSpan(android.graphics.Color.RED);
    }
}
