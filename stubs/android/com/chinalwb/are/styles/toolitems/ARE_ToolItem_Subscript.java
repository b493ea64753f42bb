// Stand-in for the rich-text editor library: the 下标 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Subscript extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "下标";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.SubscriptSpan();
    }
}
