/*
 * Stores two background positions, under bg_pos and bg_pos_port, in the private preferences file
 * named ShareHelper; each read returns 0 when nothing is stored.
 */
package com.valdazo.miniaturephotoeditor.y.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the chosen background of each editor across restarts.
 */
public class ShareHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ShareHelper", Context.MODE_PRIVATE);
    }

    public static int getBgPos(Context context) {
        return prefs(context).getInt("bg_pos", 0);
    }

    public static void setBgPos(Context context, int position) {
        // apply writes to disk in the background, but the new value can be read at once from the
        // same preferences.
        prefs(context).edit().putInt("bg_pos", position).apply();
    }

    public static int getBgPos_port(Context context) {
        return prefs(context).getInt("bg_pos_port", 0);
    }

    public static void setBgPos_port(Context context, int position) {
        prefs(context).edit().putInt("bg_pos_port", position).apply();
    }
}
