package com.jalrolix.mtracking.v3.view.custom;

import android.annotation.SuppressLint;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

/**
 * Bottom navigation set-up.
 */
public class BottomNavigationViewHelper {

    /**
     * Every item keeps its label and its width, whatever is selected (design 28 would shift the
     * items of a menu of more than three).
     */
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                BottomNavigationItemView item = (BottomNavigationItemView) child;
                item.setShifting(false);
                item.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
                // Re-applying the checked state redraws the item in its unshifted form.
                item.setChecked(item.getItemData().isChecked());
            }
        }
    }
}
