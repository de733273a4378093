package com.jalrolix.mtracking.v3.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.jalrolix.mtracking.v3.view.custom.font.FontCache;

/**
 * Typefaces from the app's font assets, loaded once and shared (through FontCache).
 */
public class FontTypeface {

    /**
     * fontName is the asset path ("Roboto-Regular.ttf", "HelveticaNeue-Regular"). Null when the
     * asset cannot be loaded, which setTypeface takes as the default face.
     */
    public static Typeface getTypecace(Context context, String fontName) {
        return FontCache.getTypeface(fontName, context);
    }
}
