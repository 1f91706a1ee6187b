package com.valdazo.miniaturephotoeditor.y.Others;

/**
 * One shade of the text screen's shade row.
 */
public class ColorModelBelow {
    private int color;
    private boolean selected;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
