// Stand-in for the rich-text editor library: a scrolling row of the toolbar's buttons.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

public class ARE_ToolbarDefault extends HorizontalScrollView implements IARE_Toolbar {

    private final LinearLayout row;
    private final List<IARE_ToolItem> items = new ArrayList<>();
    private AREditText editText;

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    @Override
    public void addToolbarItem(IARE_ToolItem item) {
        items.add(item);
        // Each button is a plain text label from getLabel, where the library shows each item's own
        // view; a tap does nothing until setEditText has run.
        TextView button = new TextView(getContext());
        button.setText(item.getLabel());
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(v -> {
            if (editText != null) {
                item.onClick(editText);
            }
        });
        row.addView(button);
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IARE_ToolItem item : items) {
            item.onActivityResult(editText, requestCode, resultCode, data);
        }
    }
}
