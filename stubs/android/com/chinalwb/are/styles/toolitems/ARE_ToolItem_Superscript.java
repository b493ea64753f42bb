// Stand-in for the rich-text editor library: the 上标 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Superscript extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "上标";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.SuperscriptSpan();
    }
}
