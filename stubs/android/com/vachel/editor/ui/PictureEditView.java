// Stand-in for the picture-editor library (not served): a picture with stickers over it.
package com.vachel.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vachel.editor.ui.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

public class PictureEditView extends FrameLayout {

    private final ImageView imageView;
    private final List<StickerView> stickers = new ArrayList<>();

    public PictureEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public List<StickerView> getStickerViewList() {
        return stickers;
    }

    public void addStickerView(StickerView sticker, int gravity) {
        stickers.add(sticker);
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        sticker.apply();
    }
}
