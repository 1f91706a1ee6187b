package com.valdazo.miniaturephotoeditor.y.Constants;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;

/**
 * Values the screens hand on to each other.
 */
public class Utils {
    /** The crop screen's result, read by the free-hand cut-out screen. */
    public static Bitmap crop_bitmap;
    /** The cut-out, handed from the free-hand screen to the erase screen and the editors. */
    public static Bitmap freecrop_bitmap2;
    /** True while a screen was opened from an editor to change what the editor holds. */
    public static boolean is_fromedit;
    /** Set to 1 by the text screens' Done; the editors read and clear it. */
    public static int checkTextLandscape;
    public static int checkPortraitTextSave;
    public static boolean checkTextSticker;
    /** The text font and colour chosen last. */
    public static Typeface plain;
    public static int textColor = Color.BLACK;

    /** The folder that holds the saved creations of one orientation. */
    public static File creationsDir(Context context, boolean landscape) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), landscape ? "Landscape" : "Portrait");
    }
}
