package com.valdazo.miniaturephotoeditor.y.Others;

/**
 * One filter preview; thumbId is the drawable resource of its thumbnail, 0 for none.
 */
public class FilterModel {
    private final int thumbId;

    public FilterModel(int thumbId) {
        this.thumbId = thumbId;
    }

    public int getThumbId() {
        return thumbId;
    }
}
