/*
 * Tests of three rules. The first drives HomeActivity's vehicle list, scrolling so it asks for a
 * next page, and checks that the page is not asked for twice. The second calls
 * UtilsView.checkRuleControl directly, with vehicles parsed from JSON and a group root stored in
 * the preferences. The third inflates the journey date-range layout in a bare FragmentActivity and
 * taps its time field. The helpers tap, showRow and ids serve these tests and share no state.
 */
package com.jalrolix.mtracking.v3.rules;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the vehicle list and the vehicle screens' controls: the list's paging, the role check
 * before a command, the time fields of the journey range.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest extends AppTestBase {

    @Test
    public void nextPageIsAskedOnlyWhileMoreMayCome() throws Exception {
        HomeActivity home = loginToHome();
        final ListView list = (ListView) home.findViewById(R.id.lsComposer);
        waitFor("first page", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 10;
            }
        });
        // the person scrolls to the end, back up and down again before the next page has come
        showRow(list, 9);
        // Scrolling back to the top and down to the last row again hits the end of the list a
        // second time while the second page is still pending. This is the case that could ask for
        // the same page twice.
        showRow(list, 0);
        showRow(list, 9);
        waitFor("second page", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 10;
            }
        });
        // About 20 rounds of 20 ms each give any duplicate request time to answer and add its rows
        // on the main looper before counting.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        // The first page has 10 rows and the second adds 1, so 11 rows are expected. A page loaded
        // twice would give more rows, or fewer distinct ids than rows.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(11, ids(list.getAdapter()).size());
    }

    @Test
    public void controlIsRefusedWhereTheRoleCheckSaysSo() throws Exception {
        // The application context is set on GlobalInfo before the preference store and the parser
        // are used.
        GlobalInfo.getInstance().setAppContext(app);
        SafeOneSharePreference account = SafeOneSharePreference.getInstance(app);
        // These are three vehicles of device type 1, 2 and 0; only their ids and types matter
        // here.
        ArrayList<TransportModel> vehicles = ParserUtility.getAllTransportFromJSON(
                "[{\"id\":1001,\"deviceType\":1},{\"id\":1010,\"deviceType\":2},{\"id\":1009,\"deviceType\":0}]");
        // as LoginActivity stores the account's group root from the login reply
        account.putGroupRoot(0);
        // With group root 0, types 1 and 2 pass and type 0 is refused. With group root 1, both
        // vehicles that passed before are refused.
        assertTrue(UtilsView.checkRuleControl(account, vehicles.get(0)));
        assertTrue(UtilsView.checkRuleControl(account, vehicles.get(1)));
        assertFalse("a device of type 0 takes no command", UtilsView.checkRuleControl(account, vehicles.get(2)));
        account.putGroupRoot(1);
        assertFalse("a group-root account controls nothing", UtilsView.checkRuleControl(account, vehicles.get(0)));
        assertFalse(UtilsView.checkRuleControl(account, vehicles.get(1)));
    }

    @Test
    public void timeFieldTakesTheChosenTime() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the range fields as the journey dialog holds them
        View range = activity.getLayoutInflater().inflate(R.layout.new_popup_dialog_pick_date, null);
        activity.setContentView(range);
        DatePicker date = (DatePicker) range.findViewById(R.id.from_date);
        TimePicker time = (TimePicker) range.findViewById(R.id.from_time);
        // Only the day, 1, is checked later; the date just has to parse together with the time.
        date.setDate(2024, 4, 1);

        tap(time);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A second tap while the dialog is still showing must not stack another one, so the count
        // of shown dialogs stays 1.
        tap(time);
        assertEquals("a second tap opens no second dialog", 1, ShadowDialog.getShownDialogs().size());
        // The test chooses 7:05 and confirms. The field then shows the time zero-padded as
        // "07:05".
        dialog.updateTime(7, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:05", time.getText().toString());
        // joined with the date as NewPopupDialogPickDate.loadReviewData reads the range
        Date from = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date.getDate() + " " + time.getTime());
        // The pattern dd/MM/yyyy HH:mm:ss only parses if getTime also gives seconds. Here the
        // seconds come out as 0 and the day as the 1 set above.
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, c.get(Calendar.MINUTE));
        assertEquals(0, c.get(Calendar.SECOND));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));

        // after a choice, and after a cancel, a tap opens the dialog again
        tap(time);
        // Both after a confirm and after a cancel, the next tap must create a new dialog. This
        // shows the field does not stay blocked by the earlier one.
        TimePickerDialog second = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(second != dialog && second.isShowing());
        second.cancel();
        idle();
        tap(time);
        assertTrue(ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A press and release at (5,5) 50 ms apart, with idle() after it so the click's work runs
     * before the caller checks the result.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * Each item is cast to TransportModel, so a row of any other type fails the test. Comparing
     * the size of this set with the row count reveals duplicate vehicles.
     */
    private static Set<Integer> ids(ListAdapter adapter) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((TransportModel) adapter.getItem(i)).getId());
        }
        return ids;
    }

    /** Scrolls the list so that the row shows, and lays it out as the next frame would. */
    private static void showRow(ListView list, int position) {
        // setSelection alone does not rebind rows in the test. Measuring and laying out the root
        // view at its current size makes the list place the selected row as a frame would.
        list.setSelection(position);
        View parent = list.getRootView();
        parent.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, parent.getWidth(), parent.getHeight());
    }
}
