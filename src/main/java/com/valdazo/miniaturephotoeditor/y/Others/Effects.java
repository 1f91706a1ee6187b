/*
 * Builds colour matrices and sets each as a ColorMatrixColorFilter on an ImageView, so the bitmap
 * itself is never changed and applyEffectNone undoes any effect by clearing the filter. The small
 * helpers make a saturation matrix, a per-channel scale and a contrast-with-brightness matrix.
 * Combined effects chain them with postConcat, which applies the second matrix to the output of
 * the first. Each public effect replaces the view's earlier filter rather than stacking on it.
 */
package com.valdazo.miniaturephotoeditor.y.Others;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The filters of the editors' filter row, each a colour filter set on the image view.
 */
public class Effects {
    private static void apply(ImageView imageView, ColorMatrix matrix) {
        // setColorFilter replaces any filter already on the view, so picking one effect after
        // another never compounds them.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives grey, 1 leaves colours as they are, and values above 1 strengthen them.
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha keeps a scale of 1, so transparent parts of the image stay transparent.
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /** Multiplies each channel by contrast around the middle grey, then adds brightness. */
    private static ColorMatrix contrast(float contrast, float brightness) {
        // Each channel c becomes contrast*(c-128)+128+brightness, so 128 stays put. With contrast
        // 1.5: 200 becomes 300-64 = 236; results outside 0..255 are clamped by the filter.
        float offset = 128 * (1 - contrast) + brightness;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix sepia() {
        // Grey first, then the tint, so a grey of 200 ends as (200, 190, 164).
        ColorMatrix matrix = saturation(0);
        matrix.postConcat(scale(1f, 0.95f, 0.82f));
        return matrix;
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Grey scale. */
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0));
    }

    public static void applyEffect2(ImageView imageView) {
        apply(imageView, sepia());
    }

    /** Negative. */
    public static void applyEffect4(ImageView imageView) {
        // The offset is 256, so c becomes 256-c: black gives 256, clamped to 255, and white gives
        // 1.
        apply(imageView, contrast(-1, 0));
    }

    /** Vivid. */
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, saturation(2));
    }

    public static void applyEffect6(ImageView imageView) {
        // With contrast 1 the offset is just the brightness, so every channel gains 40.
        apply(imageView, contrast(1, 40));
    }

    public static void applyEffect7(ImageView imageView) {
        apply(imageView, contrast(1, -40));
    }

    public static void applyEffect9(ImageView imageView) {
        apply(imageView, contrast(1.5f, 0));
    }

    /** Red tint. */
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, scale(1.2f, 0.7f, 0.7f));
    }

    /** Green tint. */
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, scale(0.7f, 1.2f, 0.7f));
    }

    /** Blue tint. */
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, scale(0.7f, 0.7f, 1.2f));
    }

    /** Warm. */
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, scale(1.15f, 1f, 0.8f));
    }

    /** Cool. */
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.15f));
    }

    /** Red and blue swapped. */
    public static void applyEffect17(ImageView imageView) {
        // The first row takes output red from input blue and the third takes output blue from
        // input red.
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Faded. */
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    /** Hard black and white. */
    public static void applyEffect19(ImageView imageView) {
        ColorMatrix matrix = saturation(0);
        // Contrast 2 gives offset -128, so grey 100 becomes 72 and 200 becomes 272, clamped to
        // 255.
        matrix.postConcat(contrast(2, 0));
        apply(imageView, matrix);
    }

    /** Vintage: sepia with less contrast. */
    public static void applyEffect20(ImageView imageView) {
        ColorMatrix matrix = sepia();
        // Offset is 128*0.2+10 = 35.6, which lifts the darks while flattening the range.
        matrix.postConcat(contrast(0.8f, 10));
        apply(imageView, matrix);
    }

    /** Purple tint. */
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, scale(1.1f, 0.7f, 1.2f));
    }

    /** Dark and vivid. */
    public static void applyEffect22(ImageView imageView) {
        ColorMatrix matrix = saturation(1.6f);
        // Offset is 128*(-0.2)-30 = -55.6, which darkens everything after the saturation boost.
        matrix.postConcat(contrast(1.2f, -30));
        apply(imageView, matrix);
    }
}
