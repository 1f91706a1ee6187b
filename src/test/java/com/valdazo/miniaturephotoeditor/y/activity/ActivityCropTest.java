/*
 * Drives the crop screen under Robolectric with a 480 x 360 green image and taps its ratio,
 * rotate, Done, Cancel and back controls. The image goes in through the static
 * OrientationActivity.bitmap before each launch. Results are read from the static
 * Utils.crop_bitmap that Done fills and from the next activity the shadow records, so each size
 * check follows a Done tap. Every case builds a fresh activity, which keeps highlight and rotation
 * state from one case out of the next.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCropTest {
    /**
     * Parallel to PLAIN, HIGHLIGHTED and CROPS: index i of each refers to the same ratio, from
     * free through 16:9, so one tapped index can be checked against all nine buttons.
     */
    private static final int[] BUTTONS = {R.id.ll_free, R.id.ll_Original, R.id.ll_1_1, R.id.ll_3_4, R.id.ll_4_3,
            R.id.ll_4_6, R.id.ll_6_4, R.id.ll_9_16, R.id.ll_16_9};
    private static final int[] PLAIN = {R.drawable.free, R.drawable.original, R.drawable.c_1_1, R.drawable.c_3_4,
            R.drawable.c_4_3, R.drawable.c_4_6, R.drawable.c_6_4, R.drawable.c_9_16_, R.drawable.c_16_9};
    private static final int[] HIGHLIGHTED = {R.drawable.free_h, R.drawable.original_h, R.drawable.c_1_1_h,
            R.drawable.c_3_4_h, R.drawable.c_4_3_h, R.drawable.c_4_6_h, R.drawable.c_6_4_h, R.drawable.c_9_16_h,
            R.drawable.c_16_9_h};
    /** The crop each button gives of a 480 x 360 image. */
    private static final int[][] CROPS = {{480, 360}, {480, 360}, {360, 360}, {270, 360}, {480, 360},
            {240, 360}, {480, 320}, {203, 360}, {480, 270}};

    /**
     * The static bitmap is set before setup because setup runs the screen's creation, when the
     * test expects the image to be taken up; the extra chooses the portrait (0) or landscape (1)
     * path that Done follows.
     */
    private ActivityCrop start(int orientation) {
        OrientationActivity.bitmap = TestUtil.filled(480, 360, Color.GREEN);
        Intent intent = new Intent().putExtra("checkOrientation", orientation);
        return Robolectric.buildActivity(ActivityCrop.class, intent).setup().get();
    }

    /**
     * Compares by the resource id the shadow records for the shown drawable, since the drawables
     * themselves cannot be told apart by equality.
     */
    private static int shownResource(ActivityCrop activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachRatioHighlightsItselfAloneAndCropsToItsRatio() {
        // A new activity per ratio, so the highlight left by the previous tap cannot affect this
        // one.
        for (int i = 0; i < BUTTONS.length; i++) {
            ActivityCrop activity = start(0);
            activity.findViewById(BUTTONS[i]).performClick();
            for (int j = 0; j < BUTTONS.length; j++) {
                // Exactly one button, the tapped one, should show its highlighted drawable; all
                // others keep the plain one.
                assertEquals("button " + j + " after tapping " + i, i == j ? HIGHLIGHTED[j] : PLAIN[j],
                        shownResource(activity, BUTTONS[j]));
            }
            activity.findViewById(R.id.buttonDone).performClick();
            // Narrower ratios than 4:3 keep the full 360 height and wider ones the full 480 width:
            // 3:4 gives 360 * 3 / 4 = 270, 6:4 gives 480 * 4 / 6 = 320, and 9:16 gives 202.5,
            // expected as 203.
            assertEquals("width for " + i, CROPS[i][0], Utils.crop_bitmap.getWidth());
            assertEquals("height for " + i, CROPS[i][1], Utils.crop_bitmap.getHeight());
        }
    }

    @Test
    public void rotateTurnsTheImage() {
        ActivityCrop activity = start(0);
        // One quarter turn swaps the sides, so 480 x 360 comes out 360 x 480.
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals(360, Utils.crop_bitmap.getWidth());
        assertEquals(480, Utils.crop_bitmap.getHeight());

        activity = start(0);
        activity.findViewById(R.id.buttonRotateRight).performClick();
        // Two right turns make a half turn, which leaves the width at 480.
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals(480, Utils.crop_bitmap.getWidth());
    }

    @Test
    public void doneOpensThePortraitOrLandscapeCutOut() {
        ActivityCrop activity = start(0);
        activity.findViewById(R.id.buttonDone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFreeCrop.class.getName(), next.getComponent().getClassName());
        // The orientation given at start is handed on unchanged as "checkOri", and the crop screen
        // finishes itself.
        assertEquals(0, next.getIntExtra("checkOri", -1));
        assertTrue(activity.isFinishing());

        activity = start(1);
        activity.findViewById(R.id.buttonDone).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        // Orientation 1 opens the landscape cut-out screen instead.
        assertEquals(ActivityFreeCrop_lns.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("checkOri", -1));
    }

    @Test
    public void cancelAndBackClose() {
        ActivityCrop activity = start(0);
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
        activity = start(0);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
