/*
 * Robolectric tests of the text-editing screen. Taps on the colour, shade and font rows restyle
 * the EditText and the static Utils values, and Done turns the typed text into a TextSticker on
 * the StickerView2. Touches on the sticker's corners flip, zoom and delete it, and a double tap
 * locks it until the next tap. start() sets the static StickerView2 flags that a lock clears
 * before each fresh activity, so one test's lock does not carry into the next.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.Others.ColorModel;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.TestUtil;
import com.valdazo.miniaturephotoeditor.y.sticker.StickerView2;
import com.valdazo.miniaturephotoeditor.y.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TextEditActivityTest {
    private TextEditActivity activity;
    private EditText text;
    private StickerView2 stickers;

    @Before
    public void start() {
        StickerView2.showBorder = true;
        StickerView2.showIcons = true;
        activity = Robolectric.buildActivity(TextEditActivity.class).setup().get();
        text = activity.findViewById(R.id.etName);
        stickers = activity.findViewById(R.id.sticker_view);
    }

    /**
     * Rows are bound during layout passes, so this first waits with TestUtil.idleUntil until the
     * row at the given position has a holder, then clicks the child view with the given id inside
     * it.
     */
    private void tapRow(int row, int position, int view) {
        RecyclerView list = activity.findViewById(row);
        TestUtil.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    @Test
    public void colourShadeAndFontRowsStyleTheText() {
        // The colour at position 4 must reach both the EditText and the static Utils.textColor,
        // and must refill the shade row with getColorShades of that colour.
        tapRow(R.id.recyclerView, 4, R.id.image);
        int blue = activity.colors.get(4).getColor();
        assertEquals(blue, text.getCurrentTextColor());
        assertEquals(blue, Utils.textColor);
        assertEquals(activity.getColorShades(blue).get(4).getColor(), activity.circleAdapter.colors.get(4).getColor());

        tapRow(R.id.circlerecyclerView, 3, R.id.circleLayout);
        assertEquals("the tapped shade", activity.circleAdapter.colors.get(3).getColor(), text.getCurrentTextColor());

        // llFontStyle is clicked before the font row is tapped. The tapped font is expected as the
        // very same Typeface object in Utils.plain and on the EditText.
        activity.findViewById(R.id.llFontStyle).performClick();
        tapRow(R.id.recyclerFont, 2, R.id.tvFont);
        assertNotNull(Utils.plain);
        assertSame(Utils.plain, text.getTypeface());
    }

    @Test
    public void doneAddsTheTypedTextInItsColourAndFont() {
        tapRow(R.id.recyclerView, 0, R.id.image);
        activity.findViewById(R.id.llFontStyle).performClick();
        tapRow(R.id.recyclerFont, 1, R.id.tvFont);
        text.setText("Miniature");
        activity.findViewById(R.id.ivDone).performClick();
        // Done is expected to select the sticker it just added, which is why the cast holds.
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Miniature", sticker.getText());
        assertEquals(activity.colors.get(0).getColor(), sticker.getTextColor());
        assertSame(Utils.plain, sticker.getTypeface());
    }

    @Test
    public void iconsFlipZoomAndDeleteAndDoubleTapLocksTillATap() {
        text.setText("Flip me");
        activity.findViewById(R.id.ivDone).performClick();
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        // The corners come as x,y pairs in view coordinates. Indexes 2,3 are where the flip icon
        // is tapped, and 6,7 are where the zoom icon is dragged.
        float[] corners = sticker.getMappedCorners();
        TestUtil.stroke(stickers, corners[2], corners[3]);
        assertTrue("flipped", sticker.getMappedCorners()[0] > sticker.getMappedCorners()[2]);

        float width = sticker.getMappedBound().width();
        corners = sticker.getMappedCorners();
        // The drag runs a fifth of the way further from the centre. A corner at (300,200) with its
        // centre at (200,150) ends at (320,210), so the sticker must grow.
        float outX = (corners[6] - sticker.getMappedCenterPoint().x) / 5, outY = (corners[7] - sticker.getMappedCenterPoint().y) / 5;
        TestUtil.stroke(stickers, corners[6], corners[7], corners[6] + outX, corners[7] + outY);
        assertTrue("zoomed", sticker.getMappedBound().width() > width);

        float centerX = sticker.getMappedCenterPoint().x, centerY = sticker.getMappedCenterPoint().y;
        TestUtil.stroke(stickers, centerX, centerY);
        assertEquals("a click colours the text", Color.RED, sticker.getTextColor());
        // A second tap on the same spot counts as a double tap and clears both static flags, which
        // locks the sticker against dragging.
        TestUtil.stroke(stickers, centerX, centerY);
        assertFalse(StickerView2.showBorder || StickerView2.showIcons);
        TestUtil.stroke(stickers, centerX, centerY, centerX + 60, centerY + 60);
        assertEquals("locked, no drag", centerX, sticker.getMappedCenterPoint().x, 0.01f);

        // One more tap restores both flags, so the corner icons work again, and a tap on the first
        // corner then deletes the sticker.
        TestUtil.stroke(stickers, centerX, centerY);
        assertTrue("a tap unlocks", StickerView2.showBorder && StickerView2.showIcons);
        float[] now = sticker.getMappedCorners();
        TestUtil.stroke(stickers, now[0], now[1]);
        assertTrue(stickers.getStickers().isEmpty());
        // With no sticker left, ACTION_DOWN returns false, so the event goes on to the views
        // below.
        assertFalse("a touch on no sticker passes through",
                stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centerX, centerY, 0)));
    }

    @Test
    public void colourRowDropsTheRemovedEntriesAndShadesBlend() {
        ArrayList<ColorModel> colors = TextEditActivity.HSVColors();
        assertEquals(15, colors.size());
        assertEquals(Color.HSVToColor(new float[]{300, 1, 0.5f}), colors.get(11).getColor());
        assertEquals(Color.HSVToColor(new float[]{0, 0, 0.75f}), colors.get(12).getColor());
        assertEquals(Color.BLACK, colors.get(14).getColor());

        // 0xFF3366CC is (51,102,204). Shade 2 lies half-way to white: 51+204/2=153, 102+153/2≈179
        // and 204+51/2≈230. Shade 10 lies half-way to black, which rounds to (26,51,102).
        assertEquals(11, activity.getColorShades(0xFF3366CC).size());
        assertEquals(Color.rgb(153, 179, 230), activity.getColorShades(0xFF3366CC).get(2).getColor());
        assertEquals(Color.rgb(26, 51, 102), activity.getColorShades(0xFF3366CC).get(10).getColor());
    }
}
