// Stand-in for the rich-text editor library: the 编号 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_ListNumber extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "编号";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.LeadingMarginSpan.Standard(40);
    }
}
