package com.valdazo.miniaturephotoeditor.y.sticker;

import android.view.MotionEvent;

/**
 * Scales and turns the selected sticker about its centre as the icon is dragged.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView2 stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView2 stickerView, MotionEvent event) {
        stickerView.zoomFinished();
    }
}
