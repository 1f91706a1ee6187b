/*
 * Traces a triangular outline on the free-crop view for each orientation and checks what Done
 * writes to Utils.freecrop_bitmap2 and which screen it opens. The input is a 320 x 256 red bitmap
 * in Utils.crop_bitmap. The crop view is added to its container only after setup, so each start
 * waits for it. The reset case checks that Done without an outline writes nothing and shows a
 * message, and that a later outline is not joined to the cleared one.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.TestUtil;
import com.valdazo.miniaturephotoeditor.y.cropview.FreeCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityFreeCropTest {
    private ActivityFreeCrop start(Class<? extends ActivityFreeCrop> screen, int orientation) {
        Utils.crop_bitmap = TestUtil.filled(320, 256, Color.RED);
        ActivityFreeCrop activity = Robolectric.buildActivity(screen,
                new Intent().putExtra("checkOri", orientation)).setup().get();
        // The crop view arrives in crop_container after the looper runs, so cropView could not
        // find it any earlier.
        TestUtil.idleUntil(() -> ((ViewGroup) activity.findViewById(R.id.crop_container)).getChildCount() == 1);
        return activity;
    }

    private static FreeCropView cropView(ActivityFreeCrop activity) {
        return (FreeCropView) ((ViewGroup) activity.findViewById(R.id.crop_container)).getChildAt(0);
    }

    /** Traces the triangle (x,y) (x+160,y) (x+10,y+150) and lets go away from the start, which closes it. */
    private static void traceTriangle(FreeCropView view, float x, float y) {
        // The first loop gives 17 points along the top edge from x to x + 160; the second gives 15
        // points down the slant to (x + 10, y + 150), so the outline's box is 160 x 150.
        ArrayList<Float> xy = new ArrayList<>();
        for (int i = 0; i <= 160; i += 10) {
            xy.add(x + i);
            xy.add(y);
        }
        for (int i = 10; i <= 150; i += 10) {
            xy.add(x + 160 - i);
            xy.add(y + i);
        }
        float[] points = new float[xy.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = xy.get(i);
        }
        TestUtil.stroke(view, points);
    }

    @Test
    public void doneKeepsWhatTheOutlineHoldsAndOpensTheEraser() {
        int[] orientations = {0, 1};
        for (int orientation : orientations) {
            // ActivityFreeCrop_lns serves orientation 1; the bound on start shows it is a subclass
            // of ActivityFreeCrop.
            ActivityFreeCrop activity = start(orientation == 0 ? ActivityFreeCrop.class : ActivityFreeCrop_lns.class, orientation);
            traceTriangle(cropView(activity), 40, 40);
            activity.findViewById(R.id.buttonDone).performClick();

            Bitmap cut = Utils.freecrop_bitmap2;
            // The cut-out keeps the outline's 160 x 150 box, within 2 px.
            assertTrue("width " + cut.getWidth(), Math.abs(cut.getWidth() - 160) <= 2);
            assertTrue("height " + cut.getHeight(), Math.abs(cut.getHeight() - 150) <= 2);
            // The slant lies on x + y = 160 in cut-out coordinates: (30, 30) sums to 60 and is
            // inside, while (w - 10, h - 10), about (150, 140), sums to 290 and is outside, so it
            // must be transparent.
            assertEquals(Color.RED, cut.getPixel(30, 30));
            assertEquals(Color.TRANSPARENT, cut.getPixel(cut.getWidth() - 10, cut.getHeight() - 10));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityErase.class.getName(), next.getComponent().getClassName());
            // The orientation is handed on to the eraser as "checkor".
            assertEquals(orientation, next.getIntExtra("checkor", -1));
        }
    }

    @Test
    public void doneAfterResetSaysSoAndTheNextOutlineStandsAlone() {
        ActivityFreeCrop activity = start(ActivityFreeCrop.class, 0);
        traceTriangle(cropView(activity), 40, 40);
        activity.findViewById(R.id.btn_reset).performClick();
        // Cleared so that a null afterwards proves this Done wrote nothing.
        Utils.freecrop_bitmap2 = null;
        activity.findViewById(R.id.buttonDone).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Utils.freecrop_bitmap2);
        assertEquals(activity.getString(R.string.trace_first), ShadowToast.getTextOfLatestToast());

        traceTriangle(cropView(activity), 140, 90);
        activity.findViewById(R.id.buttonDone).performClick();
        // A second triangle at (140, 90) should still give a 160 wide cut-out; joined to the first
        // outline at 40, the box would span 40 to 300, 260 wide.
        assertTrue("width " + Utils.freecrop_bitmap2.getWidth(), Math.abs(Utils.freecrop_bitmap2.getWidth() - 160) <= 2);
    }
}
