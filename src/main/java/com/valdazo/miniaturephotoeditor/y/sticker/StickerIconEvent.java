package com.valdazo.miniaturephotoeditor.y.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon does while it is touched; down and move do nothing unless overridden.
 */
public interface StickerIconEvent {
    default void onActionDown(StickerView2 stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView2 stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView2 stickerView, MotionEvent event);
}
