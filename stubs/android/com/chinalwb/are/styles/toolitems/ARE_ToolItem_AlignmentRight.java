// Stand-in for the rich-text editor library: the 右对齐 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_AlignmentRight extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "右对齐";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.AlignmentSpan.Standard(android.text.Layout.Alignment.ALIGN_OPPOSITE);
    }
}
