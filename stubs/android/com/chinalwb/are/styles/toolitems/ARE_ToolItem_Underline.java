// Stand-in for the rich-text editor library: the 下划线 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Underline extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "下划线";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.UnderlineSpan();
    }
}
