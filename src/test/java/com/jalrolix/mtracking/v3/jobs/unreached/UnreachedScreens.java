package com.jalrolix.mtracking.v3.jobs.unreached;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.model.TransportModel;

import org.robolectric.Robolectric;


import static org.junit.Assert.assertNotNull;

/**
 * Helpers for the screens that no path from the start opens: they are started here as Android
 * starts them, from their Intent or from the screen that shows them.
 */
abstract class UnreachedScreens extends AppTestBase {

    /** The vehicle of the given id, as the logged-in vehicle list holds it. */
    static TransportModel vehicleFromList(HomeActivity home, int id) {
        final ListView list = waitForList(home);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TransportModel && ((TransportModel) item).getId() == id) {
                return (TransportModel) item;
            }
        }
        throw new AssertionError("no vehicle " + id + " in the list");
    }

    /** Starts the activity from the given Intent, as Android does. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The dialog fragment of the type that the activity shows now. */
    static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static <T extends DialogFragment> T mustBeShown(FragmentActivity activity, Class<T> type) {
        T dialog = shown(activity, type);
        assertNotNull(type.getSimpleName() + " not shown", dialog);
        return dialog;
    }
}
