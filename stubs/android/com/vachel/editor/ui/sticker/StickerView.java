// Stand-in for the picture-editor library: a sticker on the picture, moved with one finger.
package com.vachel.editor.ui.sticker;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vachel.editor.sticker.StickerFingerTouchHelper;

public abstract class StickerView extends FrameLayout {

    private final StickerFingerTouchHelper touchHelper = new StickerFingerTouchHelper();
    private int srcType;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public StickerFingerTouchHelper getTouchHelper() {
        return touchHelper;
    }

    /**
     * Places the sticker where its helper says.
     */
    public void apply() {
        setTranslationX(touchHelper.translationX);
        setTranslationY(touchHelper.translationY);
        setScaleX(touchHelper.scale);
        setScaleY(touchHelper.scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchHelper.translationX += event.getRawX() - lastX;
            touchHelper.translationY += event.getRawY() - lastY;
            apply();
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
