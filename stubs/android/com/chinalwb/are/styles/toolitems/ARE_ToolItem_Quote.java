// Stand-in for the rich-text editor library: the 引用 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Quote extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "引用";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.QuoteSpan();
    }
}
