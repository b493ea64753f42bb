// Stand-in for the rich-text editor library: the 字号 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_FontSize extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "字号";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.AbsoluteSizeSpan(20, true);
    }
}
