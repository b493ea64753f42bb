// Stand-in for the rich-text editor library: the 左对齐 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_AlignmentLeft extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "左对齐";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.AlignmentSpan.Standard(android.text.Layout.Alignment.ALIGN_NORMAL);
    }
}
