/*
 * Icon action that removes the sticker view's selected sticker when the finger lifts.
 */
package com.valdazo.miniaturephotoeditor.y.sticker;

import android.view.MotionEvent;

/**
 * Removes the selected sticker.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView2 stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
