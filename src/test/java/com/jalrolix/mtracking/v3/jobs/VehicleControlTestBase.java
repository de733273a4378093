package com.jalrolix.mtracking.v3.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the tests of the vehicle-screen commands: from the start to a vehicle
 * screen and back to the list, with the home screen's lifecycle driven as Android drives it, and
 * readers of what the screen shows (dialogs, snackbar).
 */
public abstract class VehicleControlTestBase extends AppTestBase {
    protected static final int VT_MAP = 0;
    protected static final int GOOGLE_MAP = 1;

    private ActivityController<HomeActivity> home;
    private ActivityController<? extends Activity> screen;

    /** The texts the tests read are the English ones. */
    @Before
    public void englishChosen() {
        ownerChoseLanguage("en");
    }

    /** Logs in from the start (the first time) and opens the vehicle's row on the chosen map screen. */
    protected FragmentActivity openVehicle(String regNo, int mapType) {
        if (home == null) {
            final LoginActivity login = (LoginActivity) startApp();
            typeLogin(login, USER, PASSWORD);
            waitFor("login", new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(login).peekNextStartedActivity() != null;
                }
            });
            home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        }
        HomeActivity h = home.get();
        final ListView list = waitForList(h);
        SafeOneSharePreference.getInstance(h).putMapType(mapType);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TransportModel && regNo.equals(((TransportModel) item).getRegisterNo())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                Intent next = shadowOf(h).getNextStartedActivity();
                assertNotNull("the row opened no screen", next);
                home.pause();
                screen = build(next);
                home.stop();
                idle();
                return (FragmentActivity) screen.get();
            }
        }
        throw new AssertionError("no row " + regNo);
    }

    private static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The vehicle screen has finished: Android destroys it and brings the list back. */
    protected HomeActivity backToList() {
        idle();
        assertTrue("the vehicle screen is still open", screen.get().isFinishing());
        screen.pause().stop().destroy();
        home.restart().resume();
        idle();
        return home.get();
    }

    /** The vehicle screen went behind another app's screen (settings, dialer) and the user came back. */
    protected void comeBackToScreen() {
        leaveScreen();
        returnToScreen();
    }

    /** The vehicle screen went behind another app's screen, and stays there. */
    protected void leaveScreen() {
        screen.pause().stop();
        idle();
    }

    protected void returnToScreen() {
        screen.restart().resume();
        idle();
    }

    /** Android recreates the vehicle screen (the phone turned), its dialogs with it. */
    protected FragmentActivity recreateScreen() {
        screen.recreate();
        idle();
        return (FragmentActivity) screen.get();
    }

    /** The latest shown dialog fragment of the type, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        idle();
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i)) && all.get(i).isAdded()) {
                return (T) all.get(i);
            }
        }
        return null;
    }

    /** A button of a bottom-sheet row (layoutBottom, funtion, mapType). */
    protected static View button(Activity a, int row, int button) {
        return a.findViewById(row).findViewById(button);
    }

    /** The text of the snackbar the screen shows, or null. */
    protected static String snackbar(Activity a) {
        idle();
        TextView t = (TextView) find(a.getWindow().getDecorView(), "snackbar_text");
        return t == null ? null : t.getText().toString();
    }

    /** Takes the shown snackbar off the screen, so that the next one is read afresh. */
    protected static void removeSnackbar(Activity a) {
        View text = find(a.getWindow().getDecorView(), "snackbar_text");
        if (text != null) {
            View snackbar = (View) text.getParent().getParent();
            ((ViewGroup) snackbar.getParent()).removeView(snackbar);
        }
    }

    protected static View find(View v, String idName) {
        try {
            if (v.getId() > 0 && idName.equals(v.getResources().getResourceEntryName(v.getId()))) {
                return v;
            }
        } catch (RuntimeException e) {
            // an id without a name
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), idName);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Lets the screen's clock run a second at a time, the HTTP answers arriving, until the condition holds. */
    protected static void passTime(int maxSeconds, Callable<Boolean> until) throws Exception {
        for (int s = 0; s < maxSeconds && !until.call(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int k = 0; k < 10; k++) {
                Thread.sleep(20);
                idle();
            }
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
