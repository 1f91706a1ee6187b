/*
 * Writes three portrait PNGs and one landscape PNG into the creations folders with set
 * modification times, then opens the history screen and checks its list, viewer launch, delete
 * dialog and favourites. Portrait file i is 10 + i px wide, so widths tell the files apart in the
 * viewer. Favourites are read straight from shared preferences, and both the orientation switch
 * and the favourites button filter the same RecyclerView.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.TestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FavouriteHistoryActivityTest {
    /**
     * portrait[i] is file pi.png, with the newest at index 0.
     */
    private final File[] portrait = new File[3];
    private File landscape;
    private FavouriteHistoryActivity activity;
    private RecyclerView list;

    /**
     * Each file is a cyan PNG, width by 20 px, at full quality; its modification time is set
     * afterwards so writing order does not decide list order.
     */
    private static File write(boolean landscape, String name, int width, long time) throws Exception {
        File dir = Utils.creationsDir(RuntimeEnvironment.getApplication(), landscape);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            TestUtil.filled(width, 20, Color.CYAN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
        return file;
    }

    @Before
    public void start() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Times 3,000,000, 2,000,000 and 1,000,000 ms make p0, p1, p2 run from newest to
            // oldest.
            portrait[i] = write(false, "p" + i + ".png", 10 + i, 1_000_000L * (3 - i));
        }
        landscape = write(true, "l.png", 50, 1_000_000L);
        activity = Robolectric.buildActivity(FavouriteHistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_creations);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private View row(int position, int view) {
        // Rows are bound on the looper, so the test waits for the holder before looking inside it.
        TestUtil.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private String favourites() {
        // Favourites are stored under "textData" as paths each followed by a comma; the empty
        // default means none.
        return activity.getSharedPreferences("com.valdazo.miniaturephotoeditor.y", Context.MODE_PRIVATE).getString("textData", "");
    }

    @Test
    public void historyOpensTheViewerOnATappedCreation() {
        // Only the three portrait files are listed before the switch is turned.
        assertEquals(3, list.getAdapter().getItemCount());
        row(0, R.id.iv_creation).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Row 0 is p0, the newest, so the list runs newest first; its 10 px width then shows in
        // the viewer.
        assertEquals(portrait[0].getAbsolutePath(), viewer.getStringExtra("ImgPath"));
        FullScreenImageActivity shown = Robolectric.buildActivity(FullScreenImageActivity.class, viewer).setup().get();
        ImageView image = shown.findViewById(R.id.iv_full);
        assertEquals(10, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        ((Switch) activity.findViewById(R.id.switch_landscape)).setChecked(true);
        // The switch lists the one landscape file, which opens in the landscape viewer.
        assertEquals(1, list.getAdapter().getItemCount());
        row(0, R.id.iv_creation).performClick();
        viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenLandscpActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(landscape.getAbsolutePath(), viewer.getStringExtra("ImgPath"));
    }

    @Test
    public void deleteAsksFirst() {
        row(1, R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel leaves both the file and the list alone.
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertTrue(portrait[1].exists());
        assertEquals(3, list.getAdapter().getItemCount());

        row(1, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // OK deletes the file itself and drops its row.
        assertFalse(portrait[1].exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void favouritesPersistAndUnfavouritingDropsTheRow() {
        row(2, R.id.iv_fav).performClick();
        row(0, R.id.iv_fav).performClick();
        // Paths are appended in tap order, p2 before p0, each ending in a comma.
        assertEquals(portrait[2].getAbsolutePath() + "," + portrait[0].getAbsolutePath() + ",", favourites());

        activity.findViewById(R.id.btn_favourites).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        // In the favourites view row 0 is p0, the newer file rather than the first favourited;
        // unfavouriting removes the row at once and its path from storage.
        row(0, R.id.iv_fav).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(portrait[2].getAbsolutePath() + ",", favourites());

        // A new activity reads favourites from preferences again.
        activity = Robolectric.buildActivity(FavouriteHistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_creations);
        activity.findViewById(R.id.btn_favourites).performClick();
        assertEquals("kept across restarts", 1, list.getAdapter().getItemCount());
        ((Switch) activity.findViewById(R.id.switch_landscape)).setChecked(true);
        // Favourites are filtered by orientation too, and none of the saved ones is landscape.
        assertEquals("only this orientation's", 0, list.getAdapter().getItemCount());
    }
}
