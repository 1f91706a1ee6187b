/*
 * Shows Utils.crop_bitmap, fitted to the screen, in a FreeCropView where the user traces an
 * outline. Done turns the traced points, read from the static FreeCropView.points, into a closed
 * path, keeps only the pixels inside it and stores the result in Utils.freecrop_bitmap2 before
 * opening ActivityErase. The view is created only after the container has been laid out, so until
 * then Reset does nothing and Done only shows a message.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.cropview.BitmapUtil;
import com.valdazo.miniaturephotoeditor.y.cropview.FreeCropView;

/**
 * Free-hand cut-out: the user traces round the part of Utils.crop_bitmap to keep; Done keeps
 * what lies inside the outline and opens the erase screen on it.
 */
public class ActivityFreeCrop extends AppCompatActivity {
    /**
     * Stays null until the posted step runs, and for good if there is no crop bitmap.
     */
    private FreeCropView freeCropView;
    /**
     * done() builds the mask at this fitted bitmap's size, not at the size of the full crop
     * result.
     */
    private Bitmap scaled;
    int checkOri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        // Defaults to 0 when the extra is absent and is passed on unchanged as "checkor".
        checkOri = getIntent().getIntExtra("checkOri", 0);
        FrameLayout container = findViewById(R.id.crop_container);
        // Posted so the container has its size when the image is fitted into it.
        container.post(() -> {
            // Without a bitmap the screen stays empty and freeCropView stays null.
            if (Utils.crop_bitmap == null) {
                return;
            }
            scaled = FreeCropView.scaleBitmapAndKeepRatio(Utils.crop_bitmap, container.getHeight(), container.getWidth());
            freeCropView = new FreeCropView(this, scaled);
            container.addView(freeCropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            if (freeCropView != null) {
                freeCropView.resetView();
            }
        });
        findViewById(R.id.buttonDone).setOnClickListener(v -> done());
    }

    private void done() {
        // Fewer than three points cannot enclose an area.
        if (freeCropView == null || FreeCropView.points.size() < 3) {
            Toast.makeText(this, R.string.trace_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // close() joins the last point back to the first, so the traced line is filled as one
        // shape.
        Path outline = new Path();
        for (Point point : FreeCropView.points) {
            if (outline.isEmpty()) {
                outline.moveTo(point.x, point.y);
            } else {
                outline.lineTo(point.x, point.y);
            }
        }
        outline.close();
        // ARGB_8888 gives an alpha channel, so everything outside the outline stays transparent.
        Bitmap cut = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The filled outline, drawn with the default fill paint, becomes an opaque mask.
        canvas.drawPath(outline, paint);
        // SRC_IN keeps the photo only where the mask has alpha, scaled by it, so the anti-aliased
        // edge fades instead of cutting hard.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, 0, 0, paint);
        // The result travels through Utils, not through the intent.
        Utils.freecrop_bitmap2 = BitmapUtil.cropBitmapToBoundingBox(cut, Color.TRANSPARENT);
        Intent intent = new Intent(this, ActivityErase.class);
        intent.putExtra("checkor", checkOri);
        startActivity(intent);
    }
}
