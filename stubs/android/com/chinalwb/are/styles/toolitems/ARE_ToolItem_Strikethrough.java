// Stand-in for the rich-text editor library: the 删除线 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Strikethrough extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "删除线";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.StrikethroughSpan();
    }
}
