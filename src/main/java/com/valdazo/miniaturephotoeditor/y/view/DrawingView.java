/*
 * Edits a mutable copy of an image by touch while keeping the untouched original. Erasing clears
 * circles with a CLEAR paint, restoring paints circles from the original through a shader, and the
 * fill mode turns similar neighbouring colours transparent. Each stroke pushes a copy of the
 * bitmap onto the undo stack at touch down, and undo and redo swap whole bitmaps between the two
 * stacks. setImageBitmap must come first: without a bitmap the view measures normally and ignores
 * touches.
 */
package com.valdazo.miniaturephotoeditor.y.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.valdazo.miniaturephotoeditor.y.activity.ActivityErase;

import java.util.ArrayDeque;

/**
 * The erase screen's canvas. MODE 0 leaves touches to the views below; 1 erases a circle of radius
 * at the finger moved down by offset; 2 erases the connected pixels whose colour is within
 * threshold of the touched one; 4 paints the original back in that circle; 5 shows the original
 * darkened (the layer under the image while restoring). Each touch stroke is one undo step.
 */
public class DrawingView extends View {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is a whole-bitmap snapshot, so memory grows by one image per stroke until the
     * stacks are cleared.
     */
    private final ArrayDeque<Bitmap> undo = new ArrayDeque<>();
    private final ArrayDeque<Bitmap> redo = new ArrayDeque<>();
    private Bitmap original;
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean touchClear;
    /**
     * Starts at 0, so a new view ignores touches until a mode is set.
     */
    private int MODE;
    /**
     * Added to the touch's y, so the edited point sits offset pixels below the finger, or above it
     * when negative, and the finger does not cover the spot.
     */
    private int offset;
    private int radius = 28;
    private int threshold = 30;
    private float pointerX, pointerY;
    private boolean touching;

    public DrawingView(Context context) {
        super(context);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(3);
        pointerPaint.setColor(Color.RED);
    }

    /** The image to edit, kept as the original too; ActivityErase.bitmap holds that original. */
    public void setImageBitmap(Bitmap image) {
        // An immutable ARGB_8888 copy, so later changes to the passed image do not reach the
        // original; the edits go on a second, mutable copy.
        original = image.copy(Bitmap.Config.ARGB_8888, false);
        ActivityErase.bitmap = original;
        // CLAMP tiling with no local matrix lines the shader's pixels up one-to-one with the
        // bitmap, so restoring paints back exactly the original pixels under the circle.
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        setBitmap(original.copy(Bitmap.Config.ARGB_8888, true));
        undo.clear();
        redo.clear();
    }

    /**
     * Each new bitmap needs its own Canvas so that strokes land on it; requestLayout refits the
     * view to its size.
     */
    private void setBitmap(Bitmap image) {
        bitmap = image;
        canvas = new Canvas(bitmap);
        requestLayout();
        invalidate();
    }

    public void enableTouchClear(boolean enable) {
        touchClear = enable;
    }

    public void setMODE(int mode) {
        MODE = mode;
        // The restore layer shows the erase screen's original, darkened.
        if (mode == 5 && ActivityErase.bitmap != null && getContext() instanceof ActivityErase) {
            // Mode 5 replaces the shown bitmap with the darkened one built by the hosting
            // ActivityErase; the undo stacks are left unchanged.
            setBitmap(((ActivityErase) getContext()).getDarkLayerBitmap(ActivityErase.bitmap));
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap getFinalBitmap() {
        // Returns an immutable copy, so the caller cannot change the view's bitmap through it.
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void undoChange() {
        step(undo, redo);
    }

    public void redoChange() {
        step(redo, undo);
    }

    /**
     * Undo pushes the current bitmap onto redo and shows the top of undo, and redo does the
     * reverse; an empty stack changes nothing.
     */
    private void step(ArrayDeque<Bitmap> from, ArrayDeque<Bitmap> to) {
        if (!from.isEmpty()) {
            to.push(bitmap);
            setBitmap(from.pop());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The view is sized to the bitmap's pixels whatever the parent allows, so touch
            // coordinates match bitmap coordinates one-to-one.
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The red ring shows the brush only while a finger is down in the erase or restore modes.
        if (touching && (MODE == 1 || MODE == 4)) {
            viewCanvas.drawCircle(pointerX, pointerY, radius, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views; modes 0 and 5, and any touch while
        // touchClear is off, never edit.
        if (!touchClear || bitmap == null || (MODE != 1 && MODE != 2 && MODE != 4)) {
            return false;
        }
        pointerX = event.getX();
        pointerY = event.getY() + offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot is taken before any change in this stroke, so one undo removes the
                // whole stroke; a new stroke drops the redo history.
                undo.push(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                redo.clear();
                touching = true;
                if (MODE == 2) {
                    // The fill runs once per stroke, at the down point; later moves in mode 2 draw
                    // nothing.
                    eraseSimilar((int) pointerX, (int) pointerY);
                    break;
                }
                // fall through: the first point of a stroke is drawn too
            case MotionEvent.ACTION_MOVE:
                // Each reported point stamps one disc of radius: mode 1 clears it to transparent,
                // and mode 4 paints the original's pixels there.
                if (MODE == 1) {
                    canvas.drawCircle(pointerX, pointerY, radius, clearPaint);
                } else if (MODE == 4) {
                    canvas.drawCircle(pointerX, pointerY, radius, restorePaint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        invalidate();
        return true;
    }

    /** Clears the area of pixels joined to (x, y) whose colour is within threshold of its colour. */
    private void eraseSimilar(int x, int y) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        // Works on an int copy of all w*h pixels and writes them back once at the end.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y * w + x];
        // A transparent start pixel leaves nothing to erase; close also rejects transparent
        // pixels, so the fill stops at areas already erased.
        if (Color.alpha(target) == 0) {
            return;
        }
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * w + x);
        seen[y * w + x] = true;
        while (!queue.isEmpty()) {
            int index = queue.poll();
            pixels[index] = Color.TRANSPARENT;
            int px = index % w, py = index / w;
            // Left, right, up and down neighbours, each -1 where it would cross the image edge;
            // without the px checks, index - 1 at x 0 would wrap to the end of the row above.
            int[] next = {px > 0 ? index - 1 : -1, px < w - 1 ? index + 1 : -1, py > 0 ? index - w : -1, py < h - 1 ? index + w : -1};
            for (int n : next) {
                // Pixels are marked seen when queued, so each enters the queue at most once. Each
                // is compared with the start colour, not with its neighbour, so the fill stops
                // where a gradient drifts past threshold.
                if (n >= 0 && !seen[n] && close(pixels[n], target)) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private boolean close(int color, int target) {
        // Each RGB channel may differ by at most threshold, and alpha is checked only for zero.
        // With threshold 30, the target (200, 100, 50) accepts (225, 80, 50) but not (235, 100,
        // 50).
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(target)) <= threshold
                && Math.abs(Color.green(color) - Color.green(target)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(target)) <= threshold;
    }
}
