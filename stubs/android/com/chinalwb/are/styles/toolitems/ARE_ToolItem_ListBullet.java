// Stand-in for the rich-text editor library: the 列表 button.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_ListBullet extends IARE_ToolItem {

    @Override
    public String getLabel() {
        return "列表";
    }

    @Override
    protected Object newSpan() {
        return new android.text.style.BulletSpan();
    }
}
