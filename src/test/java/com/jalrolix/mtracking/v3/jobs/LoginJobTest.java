/*
 * Runs the login screen against the test back-end in four cases. A good account reaches the
 * vehicle list. Three wrong passwords bring a captcha that later logins must fill in. Empty fields
 * are caught on the screen. A stored login skips the form on the next start. Progress is followed
 * through ApiControllerV3's login-attempt counter and UtilsView's progress flag; waitForAnswer
 * combines them so that a check runs only after the server's answer has been handled. The private
 * text helper also asserts that the message it reads is visible.
 */
package com.jalrolix.mtracking.v3.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.jalrolix.mtracking.v3.jobs.SessionScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, its refusals, the captcha after three failures, and the stored login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppTestBase {

    @Test
    public void goodAccountReachesTheVehicleList() {
        HomeActivity home = loginToHome();
        assertEquals(10, waitForList(home).getAdapter().getCount());
    }

    @Test
    public void threeWrongPasswordsBringTheCaptchaThatIsThenRequired() throws Exception {
        final LoginActivity login = (LoginActivity) startApp();
        for (int attempt = 1; attempt <= 3; attempt++) {
            typeLogin(login, USER, "wrong-password");
            // Waits until the counter equals this pass's number, so each pass sees its own answer;
            // on attempt 2 it waits for a count of 2.
            waitForAnswer(login, attempt);
            assertTrue(shows(login, login.getString(R.string.text_login_fail)));
            // attempt == 3 is false on the first two passes and true on the third, so the captcha
            // layout must stay hidden until the third refusal.
            assertEquals(attempt == 3, login.findViewById(R.id.layoutCaptcha).isShown());
        }
        assertTrue(login.findViewById(R.id.headerCapcha).isShown());
        waitForCaptchaImage(login);

        // The right password without the captcha is refused on the screen, before any request.
        typeLogin(login, USER, PASSWORD);
        idle();
        assertFalse(UtilsView.isShowingProgress());
        assertEquals(login.getString(R.string.text_empty_captcha), text(login, R.id.valiCapcha));

        // The captcha of another session is refused by the server, and a new image comes.
        new URL(WebServiceConfig.CAPCHA_URL).openStream().close();
        final String otherSession = server.getLastCaptcha();
        ((EditText) login.findViewById(R.id.edtCapcha)).setText(otherSession);
        login.findViewById(R.id.loginButton).performClick();
        // Three failed passwords plus this try make the fourth counted attempt.
        waitForAnswer(login, 4);
        assertEquals(login.getString(R.string.error_failts_captcha), text(login, R.id.valiCapcha));
        // After the refusal a new captcha is fetched, which shows up on the server as a changed
        // last captcha.
        waitFor("new captcha", new Callable<Boolean>() {
            public Boolean call() {
                return !otherSession.equals(server.getLastCaptcha());
            }
        });
        waitForCaptchaImage(login);

        ((EditText) login.findViewById(R.id.edtCapcha)).setText(server.getLastCaptcha());
        login.findViewById(R.id.loginButton).performClick();
        waitFor("home", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        waitForList((HomeActivity) followStarted(login));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        // An account made only of spaces gets the empty-account message just like an empty one.
        typeLogin(login, "   ", PASSWORD);
        idle();
        assertEquals(login.getString(R.string.text_empty_account), text(login, R.id.valiAcc));
        assertFalse(UtilsView.isShowingProgress());

        typeLogin(login, USER, "");
        idle();
        // Once the account is filled in, its message is hidden and the password message appears
        // instead.
        assertFalse(login.findViewById(R.id.valiAcc).isShown());
        assertEquals(login.getString(R.string.text_empty_password), text(login, R.id.valiPass));
        assertFalse(UtilsView.isShowingProgress());

        // Gives half a second for any request that slipped through to be counted; the attempt
        // counter must still be zero and no screen may have started.
        Thread.sleep(500);
        idle();
        assertEquals(0, ApiControllerV3.getLoginAttemps());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aStoredLoginLogsInByItselfOnTheNextStart() throws Exception {
        waitForList(loginToHome());
        // A new process: the singletons go, the stored preferences stay.
        setStatic(SafeOneSharePreference.class, "instance", null);
        setStatic(GlobalInfo.class, "instance", null);

        // With the stored login, the form stays hidden and the login screen finishes at once,
        // handing over to Home.
        LoginActivity login = (LoginActivity) startApp();
        assertFalse(login.findViewById(R.id.container_login).isShown());
        assertTrue(login.isFinishing());
        assertEquals(10, waitForList((HomeActivity) followStarted(login)).getAdapter().getCount());
    }

    private static String text(LoginActivity login, int id) {
        TextView v = login.findViewById(id);
        // Asserts visibility first, so a stale message left in a hidden view fails the test
        // instead of passing.
        assertTrue(v.isShown());
        return v.getText().toString();
    }

    private static void waitForAnswer(LoginActivity login, final int attempts) {
        waitFor("login answer " + attempts, new Callable<Boolean>() {
            public Boolean call() {
                // The count ties the wait to this attempt, and the progress flag shows the answer
                // has been handled; either check alone could match an earlier or unfinished
                // attempt.
                return ApiControllerV3.getLoginAttemps() == attempts && !UtilsView.isShowingProgress();
            }
        });
    }

    /** Picasso hands its decoded images to the screen in batches, after a delay: time passes here. */
    private void waitForCaptchaImage(LoginActivity login) throws InterruptedException {
        View image = login.findViewById(R.id.imageCapcha);
        // Runs at most 500 rounds of 20 ms on the main looper plus 20 ms of real sleep, about 10 s
        // of each. It stops early once the image is shown and the server has issued a captcha.
        for (int i = 0; i < 500 && !(image.isShown() && server.getLastCaptcha() != null); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("captcha image", image.isShown());
        // The loading spinner must be gone once the image is in.
        assertFalse(login.findViewById(R.id.progressbarLoaddingCaptcha).isShown());
    }

}
