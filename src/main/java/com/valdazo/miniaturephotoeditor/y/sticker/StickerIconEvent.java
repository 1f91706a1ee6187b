package com.valdazo.miniaturephotoeditor.y.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon does while it is touched.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView2 stickerView, MotionEvent event);

    void onActionMove(StickerView2 stickerView, MotionEvent event);

    void onActionUp(StickerView2 stickerView, MotionEvent event);
}
