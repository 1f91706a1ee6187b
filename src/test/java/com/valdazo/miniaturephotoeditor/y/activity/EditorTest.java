/*
 * Starts the portrait and landscape editors with a 60 x 80 red cut-out in Utils.freecrop_bitmap2
 * and drives their tool and option RecyclerViews by position. Tools are found by name in
 * PortraitEditActivity.TOOLS, and screens the editor opens are read from the shadow's started
 * intents. For text and erase the test plays the other screen's part, then pauses and resumes the
 * editor through its controller so it takes up the result. Static Utils flags are reset before
 * each test and Glide is torn down after it.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.TestUtil;
import com.valdazo.miniaturephotoeditor.y.sticker.StickerView2;
import com.valdazo.miniaturephotoeditor.y.sticker.TextSticker;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The portrait and landscape editors, started as the erase screen's Save starts them. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Kept so a test can pause and resume the running editor, as happens on returning from a
     * screen it started.
     */
    private ActivityController<? extends PortraitEditActivity> controller;
    private PortraitEditActivity editor;

    @Before
    public void reset() {
        // These statics outlive any activity, so each test starts from cleared flags and a fresh
        // cut-out.
        Utils.is_fromedit = false;
        Utils.checkPortraitTextSave = 0;
        Utils.checkTextLandscape = 0;
        Utils.freecrop_bitmap2 = TestUtil.filled(60, 80, Color.RED);
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; tearing it down keeps one test's image loads out of
        // the next.
        Glide.tearDown();
    }

    private void start(Class<? extends PortraitEditActivity> screen) {
        // A new controller replaces the previous editor, so a second start in one test acts as a
        // restart where only stored settings and statics carry over.
        controller = Robolectric.buildActivity(screen).setup();
        editor = controller.get();
    }

    private static View item(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // A holder exists only for a bound row, so the row is scrolled into view and the looper
        // run until it is bound.
        recycler.scrollToPosition(position);
        TestUtil.idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tool(String name) {
        // indexOf gives -1 for an unknown name, and item then waits for a row that never binds and
        // fails after five seconds.
        item(editor, R.id.rv_tools, java.util.Arrays.asList(PortraitEditActivity.TOOLS).indexOf(name)).performClick();
    }

    /**
     * A view of 0 clicks the whole row, any other id clicks that child of the row; the row is
     * returned for further checks.
     */
    private View option(int position, int view) {
        View item = item(editor, R.id.rv_options, position);
        (view == 0 ? item : item.findViewById(view)).performClick();
        return item;
    }

    private Bitmap background() {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_background)).getDrawable();
        // Null when the background ImageView has no drawable, which is how the locked landscape
        // default shows.
        return drawable == null ? null : drawable.getBitmap();
    }

    private Intent next() {
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void backgroundsAreRememberedAndLandscapeOnesLocked() {
        start(PortraitEditActivity.class);
        tool("Background");
        option(2, R.id.iv_imgbg);
        // Portrait background option 2 is expected 90 px wide, and its colour at (5, 5) should
        // come back after a restart.
        assertEquals(90, background().getWidth());
        int colour = background().getPixel(5, 5);
        start(PortraitEditActivity.class);
        assertEquals("kept across restarts", colour, background().getPixel(5, 5));

        start(LandscapeEditImageActivity.class);
        // In landscape the default item 0 is locked, so nothing is shown at start.
        assertNull("item 0, the default, is locked", background());
        tool("Background");
        option(1, R.id.iv_imgbg);
        assertNull(background());
        // Tapping locked option 1 leaves the background empty and shows the locked message.
        assertEquals(editor.getString(R.string.locked), ShadowToast.getTextOfLatestToast());
        option(6, R.id.iv_imgbg);
        View item = item(editor, R.id.rv_options, 6);
        // Row 6 may reuse a holder last bound to a locked item; its image part must still be
        // visible.
        assertEquals("a holder of a locked item, reused", View.VISIBLE, item.findViewById(R.id.rel_main_img).getVisibility());
        assertEquals(160, background().getWidth());
        colour = background().getPixel(5, 5);
        start(LandscapeEditImageActivity.class);
        assertEquals(colour, background().getPixel(5, 5));
    }

    @Test
    public void filterStickerRatioAndStyleTools() {
        start(PortraitEditActivity.class);
        ImageView cutout = editor.findViewById(R.id.iv_cutout);
        tool("Filter");
        ImageView preview = option(1, 0).findViewById(R.id.img_theme);
        assertNotNull(cutout.getColorFilter());
        // The cut-out should get the very filter object shown on the tapped preview, and option 0
        // removes it.
        assertSame(preview.getColorFilter(), cutout.getColorFilter());
        option(0, 0);
        assertNull(cutout.getColorFilter());

        ViewGroup picture = editor.findViewById(R.id.rel_picture);
        int children = picture.getChildCount();
        tool("Sticker");
        option(0, 0);
        // Each sticker is expected as one more child of rel_picture.
        assertEquals(children + 1, picture.getChildCount());

        tool("Ratio");
        option(0, 0);
        // The square shape exists only after layout, hence the wait.
        TestUtil.idleUntil(() -> picture.getWidth() == picture.getHeight());

        tool("Text style");
        assertEquals(TextEditActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Types text in the screen the editor opened and taps Done, then comes back to the editor. */
    private void typeText(Class<? extends Activity> screen, String text) {
        Intent open = next();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        // The editor's intent is passed on so the text screen sees the same extras.
        Activity textScreen = Robolectric.buildActivity(screen, open).setup().get();
        ((EditText) textScreen.findViewById(R.id.etName)).setText(text);
        textScreen.findViewById(R.id.ivDone).performClick();
        // Pausing then resuming makes the editor run its resume step, where the typed text is
        // expected to arrive.
        controller.pause().resume();
    }

    @Test
    public void typedTextComesBackAsASticker() {
        Class<?>[][] screens = {{PortraitEditActivity.class, TextEditPortraitActivity.class},
                {LandscapeEditImageActivity.class, TextEditLandscapeActivity.class}};
        for (Class<?>[] pair : screens) {
            // Unchecked casts: each pair holds an editor class and the text screen that editor
            // opens.
            start((Class<? extends PortraitEditActivity>) pair[0]);
            Class<? extends Activity> textScreen = (Class<? extends Activity>) pair[1];
            StickerView2 stickers = editor.findViewById(R.id.sticker_view);
            // Set before the text screen opens; the new sticker should take this colour.
            Utils.textColor = Color.MAGENTA;
            tool("Text");
            typeText(textScreen, "Tiny town");
            TextSticker sticker = (TextSticker) stickers.getStickers().get(0);
            assertEquals("Tiny town", sticker.getText());
            assertEquals(Color.MAGENTA, sticker.getTextColor());

            tool("Text");
            typeText(textScreen, "");
            // Empty text adds no sticker, leaving the one from before.
            assertEquals("empty text adds nothing", 1, stickers.getStickers().size());

            // A one-point stroke at the sticker's centre taps it, which should mark the next text
            // as an edit of that sticker.
            TestUtil.stroke(stickers, sticker.getMappedCenterPoint().x, sticker.getMappedCenterPoint().y);
            assertTrue(Utils.is_fromedit);
            typeText(textScreen, "Big city");
            assertEquals(1, stickers.getStickers().size());
            // Retyping changes the same sticker object instead of adding another.
            assertEquals("Big city", sticker.getText());
        }
    }

    @Test
    public void eraseReplacesTheCutOutAndSaveWritesTheCreation() {
        start(LandscapeEditImageActivity.class);
        Bitmap original = Utils.freecrop_bitmap2;
        tool("Erase");
        Intent erase = next();
        assertEquals(ActivityErase.class.getName(), erase.getComponent().getClassName());
        // The landscape editor passes 1 as "checkor", sets is_fromedit so the eraser returns here,
        // and hands over its cut-out as the same object.
        assertEquals(1, erase.getIntExtra("checkor", -1));
        assertTrue(Utils.is_fromedit);
        assertSame(original, Utils.freecrop_bitmap2);
        Bitmap cleaned = TestUtil.filled(30, 30, Color.BLUE);
        // The eraser's result comes back through the same static field; on resume the editor
        // should show that exact bitmap.
        Utils.freecrop_bitmap2 = cleaned;
        controller.pause().resume();
        assertSame(cleaned, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_cutout)).getDrawable()).getBitmap());

        tool("Save");
        Intent viewer = next();
        assertEquals(FullScreenLandscpActivity.class.getName(), viewer.getComponent().getClassName());
        File file = new File(viewer.getStringExtra("ImgPath"));
        // Landscape creations go to the landscape folder given by Utils.creationsDir.
        assertEquals(Utils.creationsDir(editor, true), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        View picture = editor.findViewById(R.id.rel_picture);
        // The saved image should match rel_picture's laid-out size.
        assertEquals(picture.getWidth(), saved.getWidth());
        assertEquals(picture.getHeight(), saved.getHeight());

        Activity shown = Robolectric.buildActivity(FullScreenLandscpActivity.class, viewer).setup().get();
        Bitmap onScreen = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_full)).getDrawable()).getBitmap();
        // The viewer loads the file named by "ImgPath", so its bitmap has the saved width.
        assertEquals(saved.getWidth(), onScreen.getWidth());
    }
}
