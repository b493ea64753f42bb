/*
 * Mutable row holder whose fields match its table's columns one for one: ints go to INTEGER,
 * floats to REAL and the String to TEXT.
 */
package com.fenrolio.zhundao.bean.dao;

/**
 * A sticker of an invitation template (table MyInvitationLabel_info).
 */
public class MyInvitationLabelBean {

    private int id;
    private int srcType;
    /**
     * translationX, translationY and scale go to REAL NOT NULL columns, so an unset value is saved
     * as 0.0, never null.
     */
    private float translationX;
    private float translationY;
    private float scale;
    private String text;
    /**
     * color goes to an INTEGER NOT NULL column; an unset color is saved as 0.
     */
    private int color;
    /**
     * Saved as INTEGER 0 or 1, since SQLite has no boolean type.
     */
    private boolean drawBackground;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDrawBackground() {
        return drawBackground;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }
}
