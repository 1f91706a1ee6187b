/*
 * Robolectric tests of the launch screen, started from the package's own launch intent, which must
 * resolve to OrientationActivity. For each orientation button, the first test clicks it, expects a
 * GET_CONTENT request for any image and answers it with a small PNG from the cache directory. It
 * then expects the picked photo in the static OrientationActivity.bitmap and an ActivityCrop start
 * carrying the orientation index. The second test checks that a cancelled pick starts nothing and
 * that the creations button opens FavouriteHistoryActivity.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The launcher, started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class OrientationActivityTest {
    /**
     * Gives the pick result a real file to read: the 40x30 blue bitmap is written as PNG, where
     * quality 100 is ignored because PNG is lossless, and the file's Uri is returned.
     */
    private Uri photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            TestUtil.filled(40, 30, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void eachOrientationPicksAPhotoAndOpensTheCrop() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(OrientationActivity.class.getName(), launch.getComponent().getClassName());
        // The array order must match the index the crop screen receives: 0 for portrait, 1 for
        // landscape.
        int[] buttons = {R.id.btn_portrait, R.id.btn_landscape};
        for (int orientation = 0; orientation < 2; orientation++) {
            // The static bitmap outlives each activity, so it is cleared here; otherwise the width
            // check could pass on the previous round's photo.
            OrientationActivity.bitmap = null;
            OrientationActivity activity = Robolectric.buildActivity(OrientationActivity.class, launch).setup().get();
            ShadowActivity shadow = shadowOf(activity);
            activity.findViewById(buttons[orientation]).performClick();
            Intent pick = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());

            // receiveResult hands this result to the activity's onActivityResult under the request
            // code the pick was started with.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
            assertEquals(40, OrientationActivity.bitmap.getWidth());
            Intent crop = shadow.getNextStartedActivity();
            assertEquals(ActivityCrop.class.getName(), crop.getComponent().getClassName());
            // The default of -1 matches neither index, so a missing extra fails the check.
            assertEquals(orientation, crop.getIntExtra("checkOrientation", -1));
        }
    }

    @Test
    public void aCancelledPickOpensNothingAndCreationsOpensTheList() {
        OrientationActivity activity = Robolectric.buildActivity(OrientationActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_portrait).performClick();
        // A cancelled pick carries no data intent, and no further activity may be started after
        // it.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        activity.findViewById(R.id.btn_creations).performClick();
        assertEquals(FavouriteHistoryActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
