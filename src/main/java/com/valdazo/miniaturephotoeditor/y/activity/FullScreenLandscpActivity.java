package com.valdazo.miniaturephotoeditor.y.activity;

/**
 * The full-screen view of landscape creations; the manifest turns it to landscape.
 */
public class FullScreenLandscpActivity extends FullScreenImageActivity {
}
