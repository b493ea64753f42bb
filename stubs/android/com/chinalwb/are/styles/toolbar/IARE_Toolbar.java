// Stand-in for the rich-text editor library: a toolbar of buttons acting on one editor.
package com.chinalwb.are.styles.toolbar;

import android.content.Intent;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

public interface IARE_Toolbar {
    void addToolbarItem(IARE_ToolItem item);

    void setEditText(AREditText editText);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
