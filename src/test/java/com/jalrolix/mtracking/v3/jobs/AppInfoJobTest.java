/*
 * Drives the app from login into Home against the test back-end and checks what Home does with the
 * app-info answer. Each test switches the server's force-update setting. With no update asked, the
 * vehicle list shows and no update dialog appears. With setting 1, Quit in the dialog ends the app
 * and its update button opens the store. With setting 2, Quit just lets the list load. The answer
 * arrives asynchronously, so each test waits for the dialog with waitForUpdateDialog and reads it
 * through SessionScreens.
 */
package com.jalrolix.mtracking.v3.jobs;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogLoadAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.jalrolix.mtracking.v3.jobs.SessionScreens.shownDialog;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app-info answer on entering Home decides between the vehicle list and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoJobTest extends AppTestBase {

    @Test
    public void noUpdateLoadsTheList() {
        HomeActivity home = loginToHome();
        ListView list = waitForList(home);
        assertTrue(list.isShown());
        assertNull(shownDialog(home, PopupDialogLoadAppInfo.class));
    }

    @Test
    public void mandatoryUpdateClosesOnQuitAndOpensTheStoreOnUpdate() throws Exception {
        // Set before loginToHome, because the app-info question is asked on entering Home.
        server.setForceUpdate(1);
        HomeActivity home = loginToHome();
        PopupDialogLoadAppInfo dialog = waitForUpdateDialog(home);
        assertEquals(home.getString(R.string.text_app_info_title), text(dialog, R.id.title_popup_dialog));
        assertEquals(home.getString(R.string.quit), text(dialog, R.id.buttonQuit));
        assertEquals(home.getString(R.string.text_app_info_update_button), text(dialog, R.id.buttonLoadData));
        dialog.getView().findViewById(R.id.buttonQuit).performClick();
        idle();
        assertTrue(home.isFinishing());
        // On a mandatory update, Quit starts nothing and leaves the vehicle list hidden, so the
        // app closes rather than carrying on without the update.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(((ListView) home.findViewById(R.id.lsComposer)).isShown());

        // The next start logs in by itself and asks again.
        setStatic(SafeOneSharePreference.class, "instance", null);
        setStatic(GlobalInfo.class, "instance", null);
        // With both singletons cleared, the start reads the stored preferences afresh as a new
        // process would. The saved login then leads straight to Home, where the mandatory update
        // is asked again.
        home = (HomeActivity) followStarted(startApp());
        waitForUpdateDialog(home).getView().findViewById(R.id.buttonLoadData).performClick();
        idle();
        assertTrue(home.isFinishing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the market details page for the app's own package id.
        assertEquals(Uri.parse("market://details?id=com.jalrolix.mtracking.v3"), store.getData());
    }

    @Test
    public void optionalUpdateLoadsTheListOnQuit() {
        server.setForceUpdate(2);
        HomeActivity home = loginToHome();
        // On an optional update, Quit only closes the dialog; Home stays open and the test expects
        // ten vehicles from the back-end.
        waitForUpdateDialog(home).getView().findViewById(R.id.buttonQuit).performClick();
        ListView list = waitForList(home);
        assertFalse(home.isFinishing());
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(list.isShown());
    }

    private static PopupDialogLoadAppInfo waitForUpdateDialog(final HomeActivity home) {
        // Polls until the dialog is showing, then looks it up once more, because the anonymous
        // Callable cannot hand the found fragment back.
        waitFor("update dialog", new Callable<Boolean>() {
            public Boolean call() {
                return shownDialog(home, PopupDialogLoadAppInfo.class) != null;
            }
        });
        return shownDialog(home, PopupDialogLoadAppInfo.class);
    }

}
