/*
 * A custom view that draws a bitmap at its top-left corner and lets the user trace a freehand
 * outline over it by touch, shown as a dashed white path with a drop shadow. Touch events add
 * points to a static list shared by all instances. The trace closes by re-adding the first point,
 * either when the finger comes back within a few pixels of where it began or when it lifts after
 * more than twelve points. resetView empties the list and opens tracing again. A static helper
 * scales a bitmap to fit a target box.
 */
package com.valdazo.miniaturephotoeditor.y.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FreeCropView extends View implements View.OnTouchListener {

	int DIST = 2;
	Paint paint;
	/**
	 * Static, so every instance draws whichever bitmap the latest bitmap constructor stored; the
	 * attribute constructor never sets it.
	 */
	static Bitmap bitmap;
	ViewGroup.LayoutParams layoutParams;

	Context mContext;
	boolean NeutralButton = false;
	Paint textColor = new Paint();
	int img_width;
	int img_height;
	int D_width;
	int D_height;
	int C_W_Point;
	int C_H_Point;
	boolean bfirstpoint = false;
	boolean flgPathDraw = true;
	Point mfirstpoint = null;

	Point mlastpoint = null;

	@SuppressWarnings("deprecation")
	public FreeCropView(Context context, Bitmap sourceBitmap) {
		super(context);
		bitmap = sourceBitmap;

		// Non-positive sizes fall back to 100x100, and these sizes later bound which touch points
		// are kept.
		if (sourceBitmap.getWidth() > 0 && sourceBitmap.getHeight() > 0) {
			img_width = bitmap.getWidth();
			img_height = bitmap.getHeight();
		} else {
			img_width = 100;
			img_height = 100;
		}

		
		D_width = 512;
		D_height = 800;

		if (img_width <= D_width) {
			C_W_Point = D_width - img_width;
		}

		if (img_height <= D_height) {
			C_H_Point = D_height - img_height;
		}

		mContext = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 5));
		paint.setStrokeWidth(5);
		paint.setColor(Color.WHITE);

		// Shadow layers on non-text drawing render only in software, so the view switches to a
		// software layer before the shadow is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, paint);    
		}
		
		paint.setShadowLayer(5.5f, 6.0f, 6.0f, 0x80000000);
		layoutParams = new ViewGroup.LayoutParams(500, 500);

		setOnTouchListener(this);
		points = new ArrayList<Point>();
		bfirstpoint = false;
	}

	public FreeCropView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		setFocusable(true);
		setFocusableInTouchMode(true);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		setOnTouchListener(this);
		points = new ArrayList<Point>();
		bfirstpoint = false;
	}

	/**
	 * Shared by all instances; each constructor replaces it with a fresh empty list.
	 */
	public static List<Point> points;

	@Override
	public void onDraw(final Canvas canvas) {

		 canvas.drawBitmap(bitmap, 0, 0, null);

		Path mpath = new Path();

		boolean firstpoint = true;

		// Only every fourth point is used. With 9 points, index 0 starts the path, index 4 gives a
		// curve with point 4 as control and point 5 as end, and index 8 (the last index) gets a
		// straight line.
		for (int j2 = 0; j2 < points.size(); j2 = j2 + 4) {
			if (firstpoint) {
				firstpoint = false;
				mpath.moveTo((points.get(j2)).x, (points.get(j2)).y);
			} else if (j2 < points.size() - 1) {
				Point pointold = points.get(j2);
				Point pointnew = points.get(j2 + 1);
				mpath.quadTo((pointold).x, (pointold).y,
						(pointnew).x, (pointnew).y);
			} else {
				mlastpoint = points.get(j2);
				mpath.lineTo((points.get(j2)).x, (points.get(j2)).y);
				
			}
		}
		canvas.drawPath(mpath, paint);
	}

	public static Bitmap scaleBitmapAndKeepRatio(Bitmap TargetBmp,int reqHeightInPixels, int reqWidthInPixels) {
		Matrix m = new Matrix();
		// CENTER keeps the aspect ratio by using the smaller ratio: a 1000x500 bitmap asked for
		// 400 high by 400 wide scales by 0.4 to 400x200. Note that height comes before width in
		// the parameters.
		m.setRectToRect(new RectF(0, 0, TargetBmp.getWidth(), TargetBmp.getHeight()), new RectF(0, 0, reqWidthInPixels, reqHeightInPixels), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(TargetBmp, 0, 0,
				TargetBmp.getWidth(), TargetBmp.getHeight(), m, true);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		Point point = new Point();
		point.x = (int) event.getX();
		point.y = (int) event.getY();
		Log.e("checkLog", point.x + "--" + point.y);

		if (flgPathDraw) {
			if (bfirstpoint) {

				// Closes the outline when the point is near the start and at least ten points
				// exist.
				if (comparepoint(mfirstpoint, point)) {
					points.add(mfirstpoint);
					flgPathDraw = false;
					GetValue();

				} else {
					// Points past the image width or height are dropped, but negative coordinates
					// still pass.
					if (point.x <= img_width && point.y <= img_height) {
						points.add(point);
					} 
				}
			} else {
				if (point.x <= img_width && point.y <= img_height) {
					points.add(point);
				} 
			}

			// The first event becomes the start point even when the bounds check rejected it.
			if (bfirstpoint == false) {
				mfirstpoint = point;
				bfirstpoint = true;
			}

		}

		invalidate();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mlastpoint = point;

			if (flgPathDraw) {
				// A lift near the start is skipped here because that same event already closed the
				// trace above.
				if (points.size() > 12) {
					if (!comparepoint(mfirstpoint, mlastpoint)) {
						flgPathDraw = false;
						points.add(mfirstpoint);
						GetValue();
					}
				}
			}
		}

		return true;
	}

	private boolean comparepoint(Point first, Point second) {
		// Both coordinates must differ by less than 3: (102,98) matches (100,100), but (103,100)
		// does not. With fewer than ten points the result is always false, so a trace can't close
		// as it begins.
		if ((((second.x - 3) < first.x) && (first.x < (second.x + 3)))
				&& (((second.y - 3) < first.y) && (first.y < (second.y + 3)))) {
			if (points.size() < 10) {
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * Needs at least one point, since get(0) throws on an empty list.
	 */
	public void fillinPartofPath() {
		Point pointnew = new Point();
		pointnew.x = (points.get(0)).x;
		pointnew.y = (points.get(0)).y;
		points.add(pointnew);
		invalidate();
	}

	/**
	 * Clears the outline; the next trace starts an outline of its own.
	 */
	public void resetView() {
		points.clear();
		// mfirstpoint keeps its old value, but the next touch overwrites it because this flag is
		// false.
		bfirstpoint = false;
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		flgPathDraw = true;
		invalidate();
	}
	
	public boolean getBooleanValue() {
		return this.NeutralButton;
	}
	public static boolean GetValue() {
		return true;
	}
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		ScaleListener() {
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			invalidate();
			return true;
		}
	}

}
