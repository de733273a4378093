/*
 * Ends a session from Home in two ways: the logout item of the Account tab, and the other-account
 * button of the no-vehicle dialog. Each test takes the request token and user id from the stored
 * preferences while logged in. It then calls the app-info API itself through
 * SessionScreens.appInfoResult, where resultCode 1 before and -1 after shows the back-end no
 * longer accepts the token. backAtTheLoginForm holds the shared local checks: Home finishes, the
 * login form shows, and the stored login status is false.
 */
package com.jalrolix.mtracking.v3.jobs;

import android.app.Activity;
import android.widget.ListView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.jalrolix.mtracking.v3.jobs.SessionScreens.appInfoResult;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.shownDialog;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the Account tab; switch account when the account has no vehicle. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest extends AppTestBase {

    @Test
    public void logoutFromTheAccountTabEndsTheSession() throws Exception {
        HomeActivity home = loginToHome();
        waitForList(home);
        SafeOneSharePreference pref = SafeOneSharePreference.getInstance(app);
        String token = pref.getRequestToken();
        int userId = pref.getUserId();
        // Baseline: the live token is accepted before logout.
        assertEquals(1, appInfoResult(token, userId));

        home.findViewById(R.id.imgAcc).performClick();
        idle();
        ListView items = (ListView) home.findViewById(R.id.lsvSetting);
        assertTrue(items.isShown());
        // Clicks the third row of the settings list by position, not by text, so reordering the
        // list changes what this step does.
        shadowOf(items).performItemClick(2);
        idle();
        NewPopupDialogConfirm confirm = shownDialog(home, NewPopupDialogConfirm.class);
        assertEquals(home.getString(R.string.TEXT_CONFIRM_LOGOUT), text(confirm, R.id.tv_content_confirm));
        assertEquals(home.getString(R.string.LOGOUT), text(confirm, R.id.buttonLoadData));
        confirm.getView().findViewById(R.id.buttonLoadData).performClick();

        backAtTheLoginForm(home);
        assertEquals(-1, appInfoResult(token, userId));
    }

    @Test
    public void noVehicleOffersAnotherAccount() throws Exception {
        final LoginActivity login = (LoginActivity) startApp();
        // The guest account has no vehicles on the test back-end, so Home shows the no-vehicle
        // dialog.
        typeLogin(login, "guest", "guest1234");
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        final HomeActivity home = (HomeActivity) followStarted(login);
        SafeOneSharePreference pref = SafeOneSharePreference.getInstance(app);
        // Read before the dialog's button ends the session, so the old token can still be tried
        // afterwards.
        String token = pref.getRequestToken();
        int userId = pref.getUserId();
        waitFor("no-vehicle dialog", new Callable<Boolean>() {
            public Boolean call() {
                return shownDialog(home, PopupDialogConfirm.class) != null;
            }
        });
        PopupDialogConfirm dialog = shownDialog(home, PopupDialogConfirm.class);
        assertEquals(home.getString(R.string.alert_no_vehicle), text(dialog, R.id.tv_content_confirm));
        assertEquals(home.getString(R.string.retry), text(dialog, R.id.buttonQuit));
        assertEquals(home.getString(R.string.other_account), text(dialog, R.id.buttonLoadData));
        // The other-account button leads back to the login form the same way logout does.
        dialog.getView().findViewById(R.id.buttonLoadData).performClick();

        backAtTheLoginForm(home);
        assertEquals(-1, appInfoResult(token, userId));
    }

    private void backAtTheLoginForm(final HomeActivity home) {
        waitFor("logout", new Callable<Boolean>() {
            public Boolean call() {
                return home.isFinishing();
            }
        });
        Activity next = followStarted(home);
        assertTrue(next instanceof LoginActivity);
        assertTrue(next.findViewById(R.id.container_login).isShown());
        // The stored login status must also be false, or the next start would log in by itself as
        // in LoginJobTest.
        assertFalse(SafeOneSharePreference.getInstance(app).getLoginStatus());
    }

}
