package com.valdazo.miniaturephotoeditor.y.sticker;

import android.view.MotionEvent;

/**
 * Mirrors the selected sticker left to right.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView2 stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
