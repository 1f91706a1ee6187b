package com.valdazo.miniaturephotoeditor.y.activity;

/**
 * The editor for landscape pictures: its backgrounds, text screen, creations and viewer.
 */
public class LandscapeEditImageActivity extends PortraitEditActivity {
    @Override
    boolean landscape() {
        return true;
    }
}
