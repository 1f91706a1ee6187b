/*
 * Pairs a drawable with one corner of the selected sticker and the action it triggers. The sticker
 * view places it with setPosition, draws it centred there at its intrinsic size, and hit-tests
 * touches against a circle around that point.
 */
package com.valdazo.miniaturephotoeditor.y.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the selected sticker: 0 left-top, 1 right-top, 2 left-bottom,
 * 3 right-bottom.
 */
public class BitmapStickerIcon {
    private final Drawable drawable;
    private final int position;
    private StickerIconEvent iconEvent;
    private float x, y;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    int getPosition() {
        return position;
    }

    /** Centres the icon on the view point (x, y). */
    void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    void draw(Canvas canvas) {
        // Integer halving truncates, so an odd width such as 49 is drawn 48 wide.
        int halfW = drawable.getIntrinsicWidth() / 2, halfH = drawable.getIntrinsicHeight() / 2;
        drawable.setBounds((int) x - halfW, (int) y - halfH, (int) x + halfW, (int) y + halfH);
        drawable.draw(canvas);
    }

    boolean contains(float touchX, float touchY) {
        // The hit area is a circle whose radius is half the larger intrinsic side, so a 48x40 icon
        // answers within 24 px of its centre.
        float radius = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
        return Math.hypot(touchX - x, touchY - y) <= radius;
    }
}
