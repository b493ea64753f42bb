// Stand-in for the rich-text editor library: the 居中 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_AlignmentCenter extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "居中";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.AlignmentSpan.Standard(android.text.Layout.Alignment.ALIGN_CENTER);
    }
}
