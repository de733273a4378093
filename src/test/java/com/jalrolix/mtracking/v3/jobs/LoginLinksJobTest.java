/*
 * Checks the links on the login screen against the intents they start. Forgot password and
 * register open server pages, instructions opens a fixed page once a browser is installed, and the
 * hotline button asks for the call permission before dialling. The hotline test keeps the login
 * screen's ActivityController from startLogin, so that answerCallPermission can pause and resume
 * it around the system's permission screen. SERVER is the base of the expected server URLs and can
 * be set with the mtracking.server system property.
 */
package com.jalrolix.mtracking.v3.jobs;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.SplashActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupCheckRequestPermission;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jalrolix.mtracking.v3.jobs.SessionScreens.answerPermissionRequest;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.shownDialog;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.text;
import static com.jalrolix.mtracking.v3.jobs.SessionScreens.viewWithText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, instructions and register, the support hotline, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksJobTest extends AppTestBase {
    /**
     * Without the property, the expected URLs point at a local back-end on port 9115.
     */
    private static final String SERVER = System.getProperty("mtracking.server", "http://127.0.0.1:9115");

    @Test
    public void forgotPasswordOpensTheServersPageInTheBrowser() {
        LoginActivity login = (LoginActivity) startApp();
        login.findViewById(R.id.btnForgotPass).performClick();
        // This link starts its intent with no browser installed, unlike the instructions link in
        // the next test.
        Intent browse = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse(SERVER + "/forgotpassword.html"), browse.getData());
    }

    @Test
    public void instructionsAndRegisterOpenTheBrowser() throws Exception {
        // Installed before the screen starts, so the links that check for a browser find one.
        installBrowser();
        LoginActivity login = (LoginActivity) startApp();
        login.findViewById(R.id.svReferences).performClick();
        Intent instructions = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instructions.getAction());
        assertEquals(Uri.parse("http://vendor.example/Instructions.html"), instructions.getData());

        // The register link is found by its visible text rather than by an id.
        viewWithText(login, login.getString(R.string.l12_register)).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        assertEquals(Uri.parse(SERVER + "/register.html"), register.getData());
    }

    @Test
    public void hotlineAsksForTheCallPermissionThenDials() {
        ActivityController<LoginActivity> controller = startLogin();
        LoginActivity login = controller.get();

        // Refused: the app says why it needs the permission; Quit only closes that dialog.
        login.findViewById(R.id.fab).performClick();
        answerCallPermission(controller, PackageManager.PERMISSION_DENIED);
        PopupCheckRequestPermission why = shownDialog(login, PopupCheckRequestPermission.class);
        assertEquals(login.getString(R.string.notification6), text(why, R.id.txtnotifi));
        why.getView().findViewById(R.id.buttonQuit).performClick();
        idle();
        assertNull(shownDialog(login, PopupCheckRequestPermission.class));
        assertFalse(login.isFinishing());
        // Quit neither finishes the login screen nor starts a call.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Granted: the call is confirmed, then dialled.
        login.findViewById(R.id.fab).performClick();
        // Granted on the shadow before the answer comes back, so any later permission check by the
        // app agrees with the answer it receives.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        answerCallPermission(controller, PackageManager.PERMISSION_GRANTED);
        PopupDialogConfirm confirm = shownDialog(login, PopupDialogConfirm.class);
        assertEquals(login.getString(R.string.str_call_confirm), text(confirm, R.id.tv_content_confirm));
        // These two captions are compared as literal strings rather than as resources.
        assertEquals("Hủy bỏ", text(confirm, R.id.buttonQuit));
        assertEquals("Gọi", text(confirm, R.id.buttonLoadData));
        confirm.getView().findViewById(R.id.buttonLoadData).performClick();
        assertDialled();

        // Already granted: no request, the confirmation at once.
        idle();
        login.findViewById(R.id.fab).performClick();
        idle();
        // When the permission is already held, the confirmation is a NewPopupDialogConfirm, a
        // different class from the PopupDialogConfirm shown after a request.
        NewPopupDialogConfirm again = shownDialog(login, NewPopupDialogConfirm.class);
        assertNotNull("call confirmation", again);
        assertEquals(login.getString(R.string.call), text(again, R.id.buttonLoadData));
        again.getView().findViewById(R.id.buttonLoadData).performClick();
        assertDialled();
    }

    /** Like startApp(), keeping the login screen's controller so that it can pause and resume. */
    private ActivityController<LoginActivity> startLogin() {
        // Runs the splash screen first, so the login screen is built with the intent the splash
        // screen actually starts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /** The system's permission screen: it covers the login screen, then hands the answer back. */
    private static void answerCallPermission(ActivityController<LoginActivity> c, int answer) {
        idle();
        // Pausing before the answer and resuming after it delivers the result in the order the
        // system uses: pause, result, resume.
        c.pause();
        String[] asked = answerPermissionRequest(c.get(), answer);
        c.resume();
        idle();
        // The request must ask for CALL_PHONE and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked);
    }

    private void assertDialled() {
        idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertNotNull("call intent", call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL dials directly instead of opening the dialer, which is why the CALL_PHONE
        // permission is needed first.
        assertEquals(Uri.parse("tel:18000000"), call.getData());
    }

    /** A browser on the device, for the links that first ask whether one can open them. */
    private void installBrowser() throws Exception {
        // The package manager then resolves ACTION_VIEW intents in the default category to this
        // made-up activity.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the http scheme is registered, which covers the links opened in these tests.
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
