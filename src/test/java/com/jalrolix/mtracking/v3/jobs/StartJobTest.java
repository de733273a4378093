/*
 * Starts the app as the launcher would and checks the login screen in three states: normal, with
 * storage permission refused, and with no network. network from SessionScreens switches mobile
 * data and Wi-Fi together before startApp, and the CheckInternet dialog is read from the fragment
 * manager. The last test builds the login screen directly so that it can be recreated, and shows
 * that the dialog's retry still works afterwards.
 */
package com.jalrolix.mtracking.v3.jobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.CheckInternet;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupCheckRequestPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jalrolix.mtracking.v3.jobs.SessionScreens.answerPermissionRequest;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.network;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.shownDialog;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the launcher to the login form, with storage refused and offline. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginForm() {
        LoginActivity login = (LoginActivity) startApp();
        assertTrue(login.findViewById(R.id.container_login).isShown());
        EditText pass = login.findViewById(R.id.editTextPass);
        // The password field combines the text class with the password variation, so its content
        // is masked.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType());
        // With no failed logins yet, the captcha is hidden.
        assertFalse(login.findViewById(R.id.layoutCaptcha).isShown());
        assertEquals(login.getString(R.string.l12_login), ((Button) login.findViewById(R.id.loginButton)).getText().toString());
        assertNull(shownDialog(login, CheckInternet.class));
    }

    @Test
    public void storageRefusedShowsThePermissionDialogAndQuitCloses() {
        // Denied before the start, so the app has to request storage when it starts.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = (LoginActivity) startApp();
        // The form is not inflated while the storage request is pending, so findViewById returns
        // null.
        assertNull(login.findViewById(R.id.container_login));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                answerPermissionRequest(login, PackageManager.PERMISSION_DENIED));
        idle();
        PopupCheckRequestPermission popup = shownDialog(login, PopupCheckRequestPermission.class);
        assertNotNull("permission dialog", popup);
        assertEquals(login.getString(R.string.request_permission), text(popup, R.id.title_popup_dialog));
        assertEquals(login.getString(R.string.notification4), text(popup, R.id.txtnotifi));
        popup.getView().findViewById(R.id.buttonQuit).performClick();
        idle();
        // Quit in the storage dialog finishes the login screen outright.
        assertTrue(login.isFinishing());
    }

    @Test
    public void offlineShowsCheckInternetUntilARetryFindsTheNetwork() {
        network(false);
        LoginActivity login = (LoginActivity) startApp();
        CheckInternet dialog = shownDialog(login, CheckInternet.class);
        assertNotNull("check-internet dialog", dialog);

        dialog.getView().findViewById(R.id.btnRetry).performClick();
        idle();
        // A retry while still offline keeps the same dialog showing.
        assertTrue("still offline", dialog.getDialog() != null && dialog.getDialog().isShowing());

        // Both networks are switched on before the second retry, so this retry finds a connection.
        network(true);
        dialog.getView().findViewById(R.id.btnRetry).performClick();
        idle();
        assertNull(shownDialog(login, CheckInternet.class));
        assertTrue(login.findViewById(R.id.container_login).isShown());
    }

    @Test
    public void offlineRetryStillWorksAfterTheScreenIsRecreated() {
        network(false);
        // Built directly rather than through the splash screen, keeping the controller so the
        // screen can be recreated.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        // The recreated screen must still show a CheckInternet dialog, which is looked up afresh
        // from the new activity's fragment manager.
        screen.recreate();
        idle();
        LoginActivity login = screen.get();
        // The network comes back only after recreation, so the restored dialog's retry is what
        // must close it.
        network(true);
        CheckInternet dialog = shownDialog(login, CheckInternet.class);
        assertNotNull("check-internet dialog", dialog);
        dialog.getView().findViewById(R.id.btnRetry).performClick();
        idle();
        assertNull(shownDialog(login, CheckInternet.class));
    }
}
