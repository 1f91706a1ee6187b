/*
 * Keeps an ordered list of stickers and draws them bottom to top. One selected sticker can be
 * dragged, or changed through corner icons whose StickerIconEvent gets the down, move and up of a
 * touch that starts on the icon. A down checks the icons first, then picks the topmost sticker
 * under the finger. Moves rebuild the matrix from the one saved at down, and the up reports a
 * click, double tap or finished drag. Icon events call back into removeCurrentSticker,
 * flipCurrentSticker, zoomAndRotateCurrentSticker and zoomFinished, which use the zoom state
 * recorded at the icon's down.
 */
package com.valdazo.miniaturephotoeditor.y.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds and draws stickers. A touched sticker becomes the selected one, shown with a border and
 * its corner icons; dragging moves it. Touches that hit no sticker or icon pass through.
 */
public class StickerView2 extends View {
    /**
     * Static, so changing either flag affects every StickerView2; findIcon also ignores icon
     * touches while showIcons is false.
     */
    public static boolean showBorder = true;
    public static boolean showIcons = true;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix at touch down; each drag or zoom move rebuilds from it, so
     * changes from earlier moves never pile up.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * A finger must travel farther than this from the down point before the touch counts as a drag
     * rather than a click.
     */
    private final int touchSlop;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX, downY;
    /**
     * Finger distance and angle in degrees from zoomCenter at an icon's touch down;
     * zoomAndRotateCurrentSticker measures each move against them.
     */
    private float startDistance, startAngle;
    private PointF zoomCenter;
    /**
     * Time and sticker of the last single click, compared on the next click to detect a double
     * tap.
     */
    private long lastClickTime;
    private Sticker lastClicked;
    private OnStickerOperationListener listener;

    public StickerView2(Context context) {
        this(context, null);
    }

    public StickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * The entries are copied into the view's own list, so later changes to the caller's list do
     * not reach the view.
     */
    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the view's own list, not a copy; changing it changes what is drawn and hit-tested,
     * but nothing here calls invalidate.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /** Adds the sticker centred on the view, scaled down to fit it, and selects it. */
    public void addSticker(Sticker sticker) {
        // Before layout the size is 0, so the sticker keeps its matrix unscaled and unplaced.
        // Otherwise the scale is capped at 1, so only stickers bigger than the view shrink: a
        // 2000x1000 sticker in a 1000x1500 view gets min(1, 0.5, 1.5) = 0.5 and is moved to (0,
        // 500), which centres its 1000x500 box.
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
            sticker.getMatrix().postScale(scale, scale);
            sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                    (getHeight() - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Puts the sticker in the selected one's place, keeping that place on the view. */
    public void replace(Sticker sticker) {
        // With no selection, or with the same sticker passed in, nothing is swapped, but the view
        // is still redrawn.
        if (handlingSticker == null || handlingSticker == sticker) {
            invalidate();
            return;
        }
        // The new sticker takes the old one's whole matrix, so position, scale, rotation and flip
        // carry over, and it keeps the old one's place in the drawing order.
        sticker.getMatrix().set(handlingSticker.getMatrix());
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * The listener hears of the removal only after the selection has been cleared.
     */
    void removeCurrentSticker() {
        if (handlingSticker != null) {
            Sticker removed = handlingSticker;
            stickers.remove(removed);
            handlingSticker = null;
            if (listener != null) {
                listener.onStickerDeleted(removed);
            }
            invalidate();
        }
    }

    void flipCurrentSticker() {
        if (handlingSticker != null) {
            handlingSticker.flipHorizontally();
            if (listener != null) {
                listener.onStickerFlipped(handlingSticker);
            }
            invalidate();
        }
    }

    /**
     * The matrix is rebuilt from downMatrix on each move, scaled by the current distance over the
     * start distance and rotated by the change in angle, both about the centre taken at down. A
     * finger that starts 100 px from the centre and is now 150 px away at 30 degrees more gives
     * scale 1.5 and a 30-degree turn. A zero startDistance, from a down exactly on the centre,
     * would divide by zero, so nothing changes.
     */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null || startDistance == 0) {
            return;
        }
        float scale = distance(zoomCenter, event) / startDistance;
        handlingSticker.getMatrix().set(downMatrix);
        handlingSticker.getMatrix().postScale(scale, scale, zoomCenter.x, zoomCenter.y);
        handlingSticker.getMatrix().postRotate(angle(zoomCenter, event) - startAngle, zoomCenter.x, zoomCenter.y);
        invalidate();
    }

    void zoomFinished() {
        if (handlingSticker != null && listener != null) {
            listener.onStickerZoomFinished(handlingSticker);
        }
    }

    private static float distance(PointF center, MotionEvent event) {
        return (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
    }

    private static float angle(PointF center, MotionEvent event) {
        // With y growing downward on screen, a positive angle turns clockwise.
        return (float) Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // Stickers are drawn in list order, so later ones cover earlier ones. The border and icons
        // appear only for a selected sticker, and only while unlocked.
        if (handlingSticker == null || locked) {
            return;
        }
        float[] c = handlingSticker.getMappedCorners();
        if (showBorder) {
            // Four segments join the mapped corners left-top, right-top, right-bottom, left-bottom
            // and back, so a rotated sticker gets a rotated outline.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        }
        if (showIcons) {
            // The icons are repositioned on every draw so they follow the sticker's current
            // matrix.
            placeIcons();
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, a tap still reaches the listener; dragging and the icons stay off.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Icons are checked before stickers, so a touch on an icon lying over another
                // sticker goes to the icon.
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null) {
                    // findIcon returns an icon only while a sticker is selected, so
                    // handlingSticker is set here. The zoom state is recorded for any icon,
                    // whatever its event.
                    downMatrix.set(handlingSticker.getMatrix());
                    zoomCenter = handlingSticker.getMappedCenterPoint();
                    startDistance = distance(zoomCenter, event);
                    startAngle = angle(zoomCenter, event);
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionDown(this, event);
                    }
                    return true;
                }
                // A down that misses every sticker clears the selection and returns false, so the
                // rest of the gesture goes to the views below.
                handlingSticker = findSticker(downX, downY);
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                // Saved so each move translates from the position at down rather than from the
                // previous move.
                downMatrix.set(handlingSticker.getMatrix());
                if (listener != null) {
                    listener.onStickerTouchedDown(handlingSticker);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop, moved stays true for the rest of the gesture,
                // even if the finger comes back near the start.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionMove(this, event);
                    }
                } else if (handlingSticker != null && moved && !locked) {
                    // The offset is the total travel since down, applied to downMatrix: a down at
                    // (100, 100) with the finger now at (130, 90) places the sticker 30 px right
                    // and 10 px up from its start.
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                    if (constrained) {
                        constrain(handlingSticker);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Without a listener, a tap or drag on a sticker reports nothing, and the click
                // history does not change.
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionUp(this, event);
                    }
                    currentIcon = null;
                } else if (handlingSticker != null && listener != null) {
                    // A tap that never passed the slop counts as a click even while locked; a drag
                    // is reported only when unlocked, matching the moves that applied it.
                    if (!moved) {
                        onClick(handlingSticker, event.getEventTime());
                    } else if (!locked) {
                        listener.onStickerDragFinished(handlingSticker);
                    }
                }
                return true;
        }
        // Other actions, such as ACTION_CANCEL or a second finger, are consumed and change
        // nothing.
        return true;
    }

    private void onClick(Sticker sticker, long time) {
        // A second click on the same sticker within the system double-tap timeout reports a double
        // tap instead of a click and clears lastClicked, so a third quick tap counts as a new
        // single click. With a 300 ms timeout, clicks at 1000 and 1250 ms give a click, then a
        // double tap.
        if (sticker == lastClicked && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastClicked = null;
            listener.onStickerDoubleTapped(sticker);
        } else {
            lastClicked = sticker;
            lastClickTime = time;
            listener.onStickerClicked(sticker);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null || !showIcons || locked) {
            return null;
        }
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** Puts each icon on its corner of the selected sticker. */
    private void placeIcons() {
        // Corner index p reads the pair at 2p and 2p+1 of the mapped corners, so positions must be
        // 0 to 3 to stay inside the eight-value array.
        float[] corners = handlingSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            icon.setPosition(corners[icon.getPosition() * 2], corners[icon.getPosition() * 2 + 1]);
        }
    }

    private Sticker findSticker(float x, float y) {
        // The search runs from the end of the list, the last sticker drawn, so the topmost sticker
        // under the finger wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Moves the sticker back inside the view where it sticks out of one side. */
    private void constrain(Sticker sticker) {
        RectF bound = sticker.getMappedBound();
        // The test uses the axis-aligned bounds of the mapped box and corrects one side per axis.
        // A sticker past the left edge is pulled right to 0; otherwise one past the right edge is
        // pulled back. In a 1000-wide view, bounds of 950..1150 give dx = min(0, 1000 - 1150) =
        // -150. A sticker wider than the view ends with its left at 0 and its right still outside.
        float dx = bound.left < 0 ? -bound.left : Math.min(0, getWidth() - bound.right);
        float dy = bound.top < 0 ? -bound.top : Math.min(0, getHeight() - bound.bottom);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /** Each callback does nothing unless the listener overrides it. */
    public interface OnStickerOperationListener {
        default void onStickerAdded(Sticker sticker) {
        }

        default void onStickerClicked(Sticker sticker) {
        }

        default void onStickerDeleted(Sticker sticker) {
        }

        default void onStickerDragFinished(Sticker sticker) {
        }

        default void onStickerTouchedDown(Sticker sticker) {
        }

        default void onStickerZoomFinished(Sticker sticker) {
        }

        default void onStickerFlipped(Sticker sticker) {
        }

        default void onStickerDoubleTapped(Sticker sticker) {
        }
    }
}
