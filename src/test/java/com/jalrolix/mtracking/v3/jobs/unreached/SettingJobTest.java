/*
 * Robolectric tests of the settings screen. Each one logs in with loginToHome and starts
 * SettingActivity from a plain Intent through the shared start helper. The first test saves form
 * values, then opens a fresh instance of the screen to check that the values outlive the activity
 * that saved them. The second test drives the change-password dialog and polls until the server's
 * answer is shown, then checks both the message and the account record held in the test server's
 * data.
 */
package com.jalrolix.mtracking.v3.jobs.unreached;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.activity.SettingActivity;
import com.jalrolix.mtracking.v3.view.fragment.ChangePassDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity, started from its Intent: reload interval, map type, device and account password. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest extends UnreachedScreens {

    @Test
    public void savedSettingsShowWhenTheScreenOpensAgain() {
        HomeActivity home = loginToHome();
        SettingActivity settings = start(SettingActivity.class, new Intent(home, SettingActivity.class));
        EditText reload = (EditText) settings.findViewById(R.id.ed_time_content_reload_info);
        assertEquals("15", reload.getText().toString());

        // This value must be refused. The save click shows the invalid-period toast and leaves the
        // activity running, so nothing from this attempt can reach the reopened screen.
        reload.setText("9");
        settings.findViewById(R.id.bt_setting).performClick();
        assertEquals(settings.getString(R.string.text_invalid_reload_period_time), ShadowToast.getTextOfLatestToast());
        assertTrue(!settings.isFinishing());

        // These are valid values: interval 45, map type at position 1, and a device password typed
        // the same twice. This time the click shows the save toast and finishes the activity.
        reload.setText("45");
        ((Spinner) settings.findViewById(R.id.SpinnerSelectMapType)).setSelection(1);
        ((EditText) settings.findViewById(R.id.ed_password_device)).setText("123456");
        ((EditText) settings.findViewById(R.id.ed_confirm_password_device)).setText("123456");
        settings.findViewById(R.id.bt_setting).performClick();
        assertEquals(settings.getString(R.string.text_save_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());

        // This is a new activity instance, not the finished one, so its fields can only be filled
        // from what the save stored.
        SettingActivity again = start(SettingActivity.class, new Intent(home, SettingActivity.class));
        assertEquals("45", ((EditText) again.findViewById(R.id.ed_time_content_reload_info)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.SpinnerSelectMapType)).getSelectedItemPosition());
        assertEquals("123456", ((EditText) again.findViewById(R.id.ed_password_device)).getText().toString());
    }

    @Test
    public void accountPasswordChangesOnTheServer() {
        HomeActivity home = loginToHome();
        SettingActivity settings = start(SettingActivity.class, new Intent(home, SettingActivity.class));
        // the row that layout binds to onClickChangePassword
        ((View) settings.findViewById(R.id.changePasswordTitle).getParent()).performClick();
        ChangePassDialogFragment dialog = mustBeShown(settings, ChangePassDialogFragment.class);
        // Fields are found from the root view of the send button, so the lookups search the whole
        // dialog window.
        View form = dialog.getDialog().findViewById(R.id.buttonSend).getRootView();
        ((EditText) form.findViewById(R.id.edtOlaPass)).setText(PASSWORD);
        ((EditText) form.findViewById(R.id.edtNewPass)).setText("Newpass1@");
        ((EditText) form.findViewById(R.id.edtConfirmPass)).setText("Newpass1@");
        form.findViewById(R.id.buttonSend).performClick();

        // The change is answered asynchronously. ProgressDialog is itself an AlertDialog and is
        // the latest one while the request runs, so it is excluded to wait for the answer alert.
        waitFor("password answer", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                return alert != null && alert.isShowing() && !(alert instanceof ProgressDialog);
            }
        });
        assertEquals(settings.getString(R.string.text_change_password_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The success message alone is not enough: the account on the server side must also hold
        // the new password.
        assertEquals("Newpass1@", server.getData().accountByName(USER).password);
    }
}
