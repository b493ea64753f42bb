// Stand-in for the picture-editor library (not served): the text of a text sticker.
package com.vachel.editor.bean;

public class StickerText {

    private final String text;
    private final int color;
    private final boolean drawBackground;

    public StickerText(String text, int color, boolean drawBackground) {
        this.text = text;
        this.color = color;
        this.drawBackground = drawBackground;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isDrawBackground() {
        return drawBackground;
    }
}
