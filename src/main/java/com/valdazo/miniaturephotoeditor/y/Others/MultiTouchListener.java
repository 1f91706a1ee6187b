package com.valdazo.miniaturephotoeditor.y.Others;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float downX, downY;
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event, view);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view becomes the one that drags.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(left);
                downY = event.getY(left);
                startSpacing = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpacing > 0) {
                    float scale = startScale * spacing(event, view) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    // Event points are in the view's own, scaled coordinates; the view moves with
                    // the finger, so the offset from the down point is the step still to go.
                    view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * view.getScaleX());
                    view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * view.getScaleY());
                }
                break;
        }
        return true;
    }

    /** The fingers' spacing on screen: event points are in the view's own, scaled coordinates. */
    private static float spacing(MotionEvent event, View view) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
