/*
 * Runs the eraser on a 100 x 100 white picture holding a red 40 x 40 square and reads pixels of
 * the view's final bitmap after taps made with each tool. Native graphics mode makes drawing real,
 * so erased pixels read back as transparent. A scale found once the bitmap is ready maps picture
 * coordinates to touch and bitmap coordinates, while static Utils fields carry the image in and
 * the trimmed result out. Save is checked for both orientations and for the return to an editor.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityEraseTest {
    private ActivityErase activity;
    /**
     * Final-bitmap pixels per picture pixel: a 300 px wide bitmap gives 3, so picture point 50 is
     * touched and read at 150.
     */
    private float scale;

    /**
     * is_fromedit is static and decides where Save goes, so it is cleared before every test; one
     * test sets it.
     */
    @Before
    public void reset() {
        Utils.is_fromedit = false;
    }

    /** Opens the eraser on a red square (30..70) on white, 100 x 100, as the cut-out screen does. */
    private void start(int orientation) {
        Bitmap image = TestUtil.filled(100, 100, Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(image).drawRect(30, 30, 70, 70, red);
        Utils.freecrop_bitmap2 = image;
        activity = Robolectric.buildActivity(ActivityErase.class, new Intent().putExtra("checkor", orientation)).setup().get();
        // The final bitmap is still null right after setup, so the looper runs until it is
        // prepared, before the scale is derived from it.
        TestUtil.idleUntil(() -> activity.drawingView.getFinalBitmap() != null);
        scale = activity.drawingView.getFinalBitmap().getWidth() / 100f;
    }

    /**
     * The cast truncates, so a fractional scaled coordinate reads the pixel to its left or above.
     */
    private int pixel(float x, float y) {
        return activity.drawingView.getFinalBitmap().getPixel((int) (x * scale), (int) (y * scale));
    }

    /** Touches the image at (x, y) of the 100 x 100 picture, the finger lifted by 20 px. */
    private void touch(float x, float y) {
        // With two values the stroke is just a down and an up at one point, with no moves.
        TestUtil.stroke(activity.drawingView, x * scale, y * scale - 20);
    }

    private void tool(int id) {
        activity.findViewById(id).performClick();
    }

    private void offset(int seekBar) {
        ((SeekBar) activity.findViewById(seekBar)).setProgress(320);
    }

    @Test
    public void autoManualRestoreUndoAndRedoEditTheImage() {
        start(0);
        tool(R.id.iv_Zoom);
        touch(50, 50);
        // In zoom mode a touch must not erase anything.
        assertEquals("zoom changes no pixel", Color.RED, pixel(50, 50));

        tool(R.id.iv_Auto);
        offset(R.id.offset_seekbar1);
        touch(5, 5);
        // Auto on a white corner clears all the white, down to the far corner (95, 95), yet leaves
        // the red square, so it acts on the touched colour region rather than only near the
        // finger.
        assertEquals(Color.TRANSPARENT, pixel(5, 5));
        assertEquals(Color.TRANSPARENT, pixel(95, 95));
        assertEquals(Color.RED, pixel(50, 50));

        tool(R.id.iv_Manual);
        offset(R.id.offset_seekbar);
        touch(50, 50);
        assertEquals(Color.TRANSPARENT, pixel(50, 50));
        // The offset point lies 40 bitmap pixels right of the centre, since (50 + 40 / scale) *
        // scale = 50 * scale + 40, which should fall outside a 28 px brush.
        assertEquals("radius 28 px", Color.RED, pixel(50 + 40 / scale, 50));

        tool(R.id.iv_Restore);
        // Restore is expected to make the first child of main_rel, a layer over the picture,
        // visible.
        View layer = ((ViewGroup) activity.findViewById(R.id.main_rel)).getChildAt(0);
        assertEquals(View.VISIBLE, layer.getVisibility());
        offset(R.id.offset_seekbar);
        touch(50, 50);
        assertEquals(Color.RED, pixel(50, 50));

        tool(R.id.iv_Undo);
        // Undo and Redo finish on the looper, so the test waits for the pixel to turn: transparent
        // after undoing the restore, red again after redoing it.
        TestUtil.idleUntil(() -> pixel(50, 50) == Color.TRANSPARENT);
        tool(R.id.iv_Redo);
        TestUtil.idleUntil(() -> pixel(50, 50) == Color.RED);
    }

    /** Two fingers on the screen, level, spacing apart about (x, y) of the picture's parent. */
    private static MotionEvent fingers(int action, float x, float y, float spacing) {
        // Pointer 0 sits at x - spacing / 2 and pointer 1 at x + spacing / 2, so their distance
        // equals spacing; with spacing 100 they are at x - 50 and x + 50.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -spacing : spacing) / 2;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomMovesAndPinchScalesThePicture() {
        start(0);
        tool(R.id.iv_Zoom);
        View picture = activity.findViewById(R.id.main_rel);
        // Dragging from (10, 10) to (30, 40) should move the picture by the difference, (20, 30).
        TestUtil.stroke(picture, 10, 10, 30, 40);
        assertEquals(20f, picture.getTranslationX(), 0.01f);
        assertEquals(30f, picture.getTranslationY(), 0.01f);

        ViewGroup screen = activity.findViewById(R.id.main_rel_parent);
        float x = picture.getX() + picture.getWidth() / 2f, y = picture.getY() + picture.getHeight() / 2f;
        // The first finger goes down at x - 50, where pointer 0 of the 100-spacing pair sits, so
        // adding the second finger does not move the first.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 50, y, 0));
        // Pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT to mark the second pointer
        // going down.
        screen.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 100));
        // Spacing grows from 100 to 200, so the scale should be 2; sending the same move three
        // times and expecting 2 each time shows the scale is measured from the starting spacing,
        // not multiplied per move, which would give 4 and then 8.
        for (int move = 0; move < 3; move++) {
            screen.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x, y, 200));
            assertEquals("spacing on screen doubled, held still", 2f, picture.getScaleX(), 0.01f);
        }
    }

    @Test
    public void saveTrimsAndOpensTheEditorOfItsOrientation() {
        Class<?>[] editors = {PortraitEditActivity.class, LandscapeEditImageActivity.class};
        for (int orientation = 0; orientation < 2; orientation++) {
            start(orientation);
            tool(R.id.iv_Auto);
            offset(R.id.offset_seekbar1);
            touch(5, 5);
            tool(R.id.iv_save);
            // Save starts its next screen only after work on the looper, so the test waits until
            // one is recorded.
            TestUtil.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(editors[orientation].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // After the white is auto-erased only the 40 px wide red square is left, so the result
            // should be trimmed to 40 * scale, within 2 px.
            assertTrue(Math.abs(Utils.freecrop_bitmap2.getWidth() - 40 * scale) <= 2);
        }
    }

    @Test
    public void saveFromAnEditorReturnsToIt() {
        start(0);
        // Set after start, so the flag is in place for the Save tap rather than during creation.
        Utils.is_fromedit = true;
        tool(R.id.iv_save);
        TestUtil.idleUntil(() -> activity.isFinishing());
        // With the flag set, Save should finish the eraser without starting any screen and clear
        // the flag.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, Utils.is_fromedit);
    }
}
