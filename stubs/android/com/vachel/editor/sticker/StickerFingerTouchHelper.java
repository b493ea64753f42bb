// Stand-in for the picture-editor library: where a sticker sits and how big it is.
package com.vachel.editor.sticker;

public class StickerFingerTouchHelper {
    public float scale = 1f;
    public float translationX;
    public float translationY;
}
