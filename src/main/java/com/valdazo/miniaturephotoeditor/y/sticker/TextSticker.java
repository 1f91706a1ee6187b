/*
 * Draws text laid out by a StaticLayout over a background drawable, in a box the size of the
 * drawable, placed by the inherited matrix. Setters for text, typeface, alignment and drawable
 * drop the cached layout, and draw rebuilds it when needed. resizeText shrinks the paint's text
 * size until the layout fits the box.
 */
package com.valdazo.miniaturephotoeditor.y.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.valdazo.miniaturephotoeditor.y.R;

/**
 * Text in a box the size of its background drawable; resizeText fits the text to the box.
 */
public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        // 48sp is converted to pixels with the display's scaled density, so it follows the user's
        // font scale; a scaled density of 3 gives 144 px.
        maxTextSize = 48 * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(maxTextSize);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background));
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // The new drawable's intrinsic size also sets getWidth and getHeight, so the box and the
        // layout's wrap width change with it.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        layout = null;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        // The layout keeps this same paint, so a new colour shows on the next draw without a
        // rebuild.
        textPaint.setColor(color);
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        layout = null;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    /** Takes the largest text size, up to 48sp, at which the text fits the box. */
    public void resizeText() {
        float size = maxTextSize;
        textPaint.setTextSize(size);
        // Starting from 48sp, the size steps down 2 px at a time while the laid-out text is taller
        // than the box or any line is wider than it, and stops at 8 px at the latest. From 144 px
        // it tries 142, 140 and so on.
        while (size > 8 && (buildLayout().getHeight() > getHeight() || widest(layout) > getWidth())) {
            size -= 2;
            textPaint.setTextSize(size);
        }
    }

    private StaticLayout buildLayout() {
        // Lays out the whole text, wrapped to the box width with the current paint and alignment,
        // and caches the result in layout.
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, getWidth())
                .setAlignment(alignment).build();
        return layout;
    }

    private static float widest(Layout layout) {
        float widest = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            widest = Math.max(widest, layout.getLineWidth(line));
        }
        return widest;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            buildLayout();
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        // Centres the text block vertically in the box; taller text gets a negative offset and
        // spills above and below.
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // The box size comes from the drawable, not from the text.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
