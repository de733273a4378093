/*
 * Loads typefaces from the app's assets by file name and keeps them in a static map, so each font
 * is read once per process. A failed load is logged and returns null, and nothing is stored, so
 * the next call for that name tries again.
 */
package com.jalrolix.mtracking.v3.view.custom.font;

import android.content.Context;
import android.graphics.Typeface;

import com.jalrolix.mtracking.v3.utils.SmartLog;

import java.util.HashMap;

/**
 * Font cache
 */

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                SmartLog.logExeption(e);
                return null;
            }
            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
