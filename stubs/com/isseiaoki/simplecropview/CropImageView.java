// Small working replacement for SimpleCropView's CropImageView (not served by Maven Central): an
// ImageView that holds the bitmap, draws the crop frame over it, turns the image by 90 degrees and
// crops the largest centred frame of the mode's ratio (FREE and FIT_IMAGE: the whole image).
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    private int customX = 1, customY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return source;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int x, int y) {
        cropMode = CropMode.CUSTOM;
        customX = x;
        customY = y;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    /**
     * The crop here is always the centred frame of the mode's ratio. SimpleCropView instead lets
     * the user move and resize the frame by touch and crops whatever the frame covers.
     */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        Rect frame = frame(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
    }

    /** The largest rectangle of the mode's ratio centred in a w x h image. */
    private Rect frame(int w, int h) {
        int rx, ry;
        switch (cropMode) {
            case SQUARE: rx = 1; ry = 1; break;
            case RATIO_3_4: rx = 3; ry = 4; break;
            case RATIO_4_3: rx = 4; ry = 3; break;
            case RATIO_9_16: rx = 9; ry = 16; break;
            case RATIO_16_9: rx = 16; ry = 9; break;
            case CUSTOM: rx = customX; ry = customY; break;
            default: return new Rect(0, 0, w, h);
        }
        int fw = w, fh = Math.round((float) w * ry / rx);
        if (fh > h) {
            fh = h;
            fw = Math.round((float) h * rx / ry);
        }
        int left = (w - fw) / 2, top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) {
            return;
        }
        RectF frame = new RectF(frame(source.getWidth(), source.getHeight()));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        // Only a white outline is drawn here, whereas SimpleCropView also dims the area outside
        // the frame and draws its handles and guide lines.
        canvas.drawRect(frame, framePaint);
    }
}
