// Stand-in for the picture-editor library: a picture sticker.
package com.vachel.editor.ui.sticker;

import android.content.Context;
import android.widget.ImageView;

public class ImageStickerView extends StickerView {

    private final ImageView imageView;

    public ImageStickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }
}
