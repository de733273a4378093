package com.jalrolix.mtracking.v3.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;

import androidx.test.platform.app.InstrumentationRegistry;
import standin.backend.BackendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle list: rows and paging, search, clear and pull, opening one. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListJobsTest extends AppTestBase {

    /**
     * Polls until the adapter holds exactly the count, so it also waits for a list to shrink, for
     * example to 0 after a search with no match.
     */
    private static ListView waitForRows(HomeActivity home, final int count) {
        final ListView list = (ListView) home.findViewById(R.id.lsComposer);
        waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        // A final drain lets the list lay out its rows for the new adapter contents.
        idle();
        return list;
    }

    private static View row(ListView list, int position) {
        // The ListView keeps children only for visible rows, so the position is scrolled into view
        // first.
        list.setSelection(position);
        idle();
        // Children are indexed from the first visible row: position 9 with row 5 shown first is
        // child 4.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String plate(View row) {
        return ((TextView) row.findViewById(R.id.textTittle)).getText().toString();
    }

    private static int plateColor(View row) {
        return ((TextView) row.findViewById(R.id.textTittle)).getCurrentTextColor();
    }

    private static int stateIcon(View row) {
        // The icon is identified by the drawable resource it was created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.iconSOS)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsPlatesAndStatesTenAtATimeThenTheNextPage() {
        HomeActivity home = loginToHome();
        ListView list = waitForRows(home, 10);

        View first = row(list, 0);
        assertEquals("29A-123.45", plate(first));
        assertEquals(home.getResources().getColor(R.color.color_sm_run), plateColor(first));
        assertEquals(R.drawable.ic_sm_run, stateIcon(first));
        View lostGps = row(list, 3);
        assertEquals("29C-333.44", plate(lostGps));
        assertEquals(home.getResources().getColor(R.color.color_sm_lost_gps), plateColor(lostGps));
        assertEquals(R.drawable.ic_sm_lost_gps, stateIcon(lostGps));

        // Scrolling to the tenth row asks for page 2, which holds the eleventh vehicle.
        row(list, 9);
        list = waitForRows(home, 11);
        assertEquals("29L-102.03", plate(row(list, 10)));
    }

    @Test
    public void aStateChangeOnTheServerShowsAfterTheReloadIntervalWithoutATap() {
        final HomeActivity home = loginToHome();
        final ListView list = waitForRows(home, 10);
        BackendData.Vehicle first = server.getData().vehicleOf(server.getData().accountByName(USER), 1001);
        first.state = 4;
        first.gpsState = 0;
        // The clock is moved 15 simulated seconds ahead so the list's reload timer fires with no
        // user action.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        waitFor("the list's periodic reload", new Callable<Boolean>() {
            public Boolean call() {
                return plateColor(row(list, 0)) == home.getResources().getColor(R.color.color_sm_lost_gps);
            }
        });
        assertEquals("29A-123.45", plate(row(list, 0)));
    }

    private static void search(HomeActivity home, String text) {
        EditText field = (EditText) home.findViewById(R.id.editTextSearch);
        // Enter, down then up as a keyboard sends it, triggers the search rather than the text
        // change.
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * A finger pulling the list down from its top. The layout then runs its spinner's view
     * animation and reports the refresh when it ends; Robolectric draws no frames, so that end
     * is called here as the next frame would call it.
     */
    private static void pullDown(ViewGroup layout) throws Exception {
        // The events start at the current uptime and their times advance 1 ms per pixel moved.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The drag moves 30 px per step from 30 to 990, then lifts at 1000, far enough past the
        // pull threshold to start the refresh.
        for (int y = 30; y <= 1000; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        // onAnimationEnd is protected on View, so it is reached by reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only the child running an animation, the spinner, gets the end call.
            if (layout.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    @Test
    public void searchNarrowsTheListClearBringsItBackAndPullReloadsIt() throws Exception {
        HomeActivity home = loginToHome();
        waitForRows(home, 10);

        // Only one vehicle's plate contains 29K.
        search(home, "29K");
        ListView list = waitForRows(home, 1);
        assertEquals("29K-135.79", plate(row(list, 0)));

        search(home, "99Z");
        waitForRows(home, 0);
        final TextView alert = (TextView) home.findViewById(R.id.errorAlert);
        waitFor("no vehicle", new Callable<Boolean>() {
            public Boolean call() {
                return alert.isShown();
            }
        });
        assertEquals(home.getString(R.string.alert_no_vehicle), alert.getText().toString());

        home.findViewById(R.id.buttonClear).performClick();
        list = waitForRows(home, 10);
        assertEquals("", ((EditText) home.findViewById(R.id.editTextSearch)).getText().toString());
        // After clearing, the no-vehicle error layout is hidden and the search field is empty.
        assertEquals(View.GONE, home.findViewById(R.id.layoutError).getVisibility());

        // The first vehicle stops on the back end; a pull shows it.
        server.getData().vehicles.get(0).state = 2;
        pullDown((ViewGroup) home.findViewById(R.id.pullToRefresh));
        // list is reassigned in this method, so a final copy is made for the anonymous callable to
        // capture.
        final ListView shown = list;
        waitFor("reloaded state", new Callable<Boolean>() {
            public Boolean call() {
                return stateIcon(row(shown, 0)) == R.drawable.ic_sm_stop;
            }
        });
        assertEquals(home.getResources().getColor(R.color.color_sm_stop), plateColor(row(list, 0)));
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    private static TransportModel vehicleSent(Intent intent) {
        return new Gson().fromJson(intent.getStringExtra("mapactivity"), TransportModel.class);
    }

    @Test
    public void forbiddenVehicleIsRefusedOthersOpenTheMapTheSettingPicks() {
        HomeActivity home = loginToHome();
        ListView list = waitForRows(home, 10);
        // Drains any activity started during login, so the null check at 702 concerns only the tap
        // on row 7.
        shadowOf(home).getNextStartedActivity();
        // The latest dialog is kept so 703 can show that the refused tap opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        tapRow(list, 7);
        assertEquals("29K-135.79", plate(row(list, 7)));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(before, ShadowDialog.getLatestDialog());

        // Map type 0 (the default): the VT map screen.
        tapRow(list, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewJouneyHistoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1001, vehicleSent(open).getId());
        assertEquals("29A-123.45", vehicleSent(open).getRegisterNo());

        // Back from the map screen, another map type: the Google map screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
        // Map type is read from the shared preference at tap time, so changing it now redirects
        // the next row.
        SafeOneSharePreference.getInstance(home).putMapType(1);
        tapRow(list, 1);
        open = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleLocationMapActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1002, vehicleSent(open).getId());
    }
}
