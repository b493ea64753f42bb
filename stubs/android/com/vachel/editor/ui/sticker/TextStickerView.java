// Stand-in for the picture-editor library: a text sticker.
package com.vachel.editor.ui.sticker;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.vachel.editor.bean.StickerText;

public class TextStickerView extends StickerView {

    private final TextView textView;

    public TextStickerView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView);
    }

    public void onText(StickerText text, boolean bold) {
        textView.setText(text.getText());
        textView.setTextColor(text.getColor());
        textView.getPaint().setFakeBoldText(bold);
        textView.setBackgroundColor(text.isDrawBackground() ? Color.argb(128, 0, 0, 0) : Color.TRANSPARENT);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
