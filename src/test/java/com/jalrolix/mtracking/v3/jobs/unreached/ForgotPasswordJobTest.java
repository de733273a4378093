/*
 * Opens the forgot-password dialog on the login screen and checks both answers. A wrong captcha
 * keeps the dialog open and draws a new one, and the right captcha closes it and leaves a snackbar
 * about the SMS. The test keeps the first captcha so it can tell when the next one has been drawn,
 * then types that next one to succeed.
 */
package com.jalrolix.mtracking.v3.jobs.unreached;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.PopupForgotPassDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The in-app forgot password: PopupForgotPassDialogFragment on the login screen that owns it
 * (phone number and captcha), through ApiControllerV3.forgotPassWord to the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest extends UnreachedScreens {

    @Test
    public void newPasswordIsSentToTheRegisteredPhone() {
        final LoginActivity login = (LoginActivity) startApp();
        // The dialog is built with the login activity's inflater and the activity itself, and
        // shown with a null tag.
        PopupForgotPassDialogFragment.newInstance(login.getLayoutInflater(), login, null)
                .show(login.getSupportFragmentManager(), null);
        final PopupForgotPassDialogFragment dialog = mustBeShown(login, PopupForgotPassDialogFragment.class);
        // A non-null last captcha means the dialog has drawn its first one.
        waitFor("captcha", new Callable<Boolean>() {
            public Boolean call() {
                return server.getLastCaptcha() != null;
            }
        });
        final String firstCaptcha = server.getLastCaptcha();
        EditText phone = (EditText) dialog.getView().findViewById(R.id.ediPhone).findViewById(R.id.edtInput);
        final EditText captcha = (EditText) dialog.getView().findViewById(R.id.editCapcha).findViewById(R.id.edtInput);
        // The send button sits inside linearActionSetting, while the phone and captcha inputs are
        // each the edtInput inside their own row.
        View send = dialog.getView().findViewById(R.id.linearActionSetting).findViewById(R.id.buttonLoadData);

        // a wrong code keeps the dialog open, says so under the field and brings a new captcha
        phone.setText("0912345678");
        captcha.setText("WRONG");
        send.performClick();
        final TextView captchaError = (TextView) dialog.getView().findViewById(R.id.editCapcha).findViewById(R.id.validation);
        waitFor("captcha refused", new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions must hold: the error under the captcha row, and a captcha unlike
                // the first, since the refusal is expected to draw a fresh one.
                return captchaError.getVisibility() == View.VISIBLE && !firstCaptcha.equals(server.getLastCaptcha());
            }
        });
        assertEquals("Mã xác nhận không đúng", captchaError.getText().toString());
        // The refused captcha is expected to be cleared from the field.
        assertEquals("", captcha.getText().toString());

        // The latest captcha is typed, not the first, because the refusal replaced it.
        captcha.setText(server.getLastCaptcha());
        send.performClick();
        waitFor("answer", new Callable<Boolean>() {
            public Boolean call() {
                return shown(login, PopupForgotPassDialogFragment.class) == null;
            }
        });
        // Idling after the dialog closes lets the snackbar be added to the login window before its
        // text view is looked up by the design library's id.
        idle();
        TextView snackbar = (TextView) login.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertNotNull("no message on the login screen", snackbar);
        assertEquals("Mật khẩu mới đã được gửi bằng SMS tới số 0912345678", snackbar.getText().toString());
    }
}
