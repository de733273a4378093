package com.jalrolix.mtracking.v3.view.custom;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar messages of the screens.
 */
public class ViewCustom {

    /**
     * Shows message at the bottom of the screen holding view, on the given background colour
     * (success, warning or error). Nothing is shown without a view.
     */
    public static void showSnackbar(View view, String message, int color) {
        if (view == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
