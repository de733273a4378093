/*
 * Switches the language from the home screen, then checks that the confirmation ends the process
 * and that the next start shows English texts. The JVM has to keep running, so the exit is turned
 * into an exception. A new process is imitated by clearing static state and running a fresh
 * Application onCreate before the app starts again.
 */
package com.jalrolix.mtracking.v3.jobs.unreached;

import android.widget.TextView;

import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.SmartMotorApplication;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The language switch: PopupDialogLanguage (shown here on the home screen), its confirmation, the
 * end of the process, and the texts in the chosen language when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest extends UnreachedScreens {

    @Test
    public void englishShowsAfterTheRestart() throws Exception {
        HomeActivity home = loginToHome();
        // The home title starts in Vietnamese, so the English title later shows that the switch
        // took effect.
        assertEquals("Danh sách xe", vehicleListTitle(home));

        PopupDialogLanguage.newInstances(home.getLayoutInflater(), home, null, null)
                .show(home.getSupportFragmentManager(), null);
        mustBeShown(home, PopupDialogLanguage.class).getView().findViewById(R.id.rdoEn).performClick();
        PopupDialogConfirm confirm = mustBeShown(home, PopupDialogConfirm.class);
        // The confirm dialog's buttonLoadData is the click that must reach System.exit.
        assertProcessEnds(confirm.getView().findViewById(R.id.buttonLoadData));

        // a new process: no singletons, the Application, then the launcher
        setStatic(SafeOneSharePreference.class, "instance", null);
        // The static singletons and the login attempt counter are cleared, as a fresh process
        // would have them, so the restart builds new instances instead of reusing the old ones.
        setStatic(GlobalInfo.class, "instance", null);
        setStatic(ApiControllerV3.class, "loginAttemps", 0);
        // An anonymous subclass may call the protected attachBaseContext from its initializer,
        // which gives the new Application the test's context before onCreate runs.
        new SmartMotorApplication() {
            {
                attachBaseContext(app);
            }
        }.onCreate();
        // followStarted is used because the launcher is expected to pass on to HomeActivity.
        HomeActivity again = (HomeActivity) followStarted(startApp());
        assertEquals("Vehicles", vehicleListTitle(again));
    }

    private static String vehicleListTitle(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.textviewHeader)).getText().toString();
    }

    /** The click ends the process (System.exit), which here only throws. */
    private static void assertProcessEnds(android.view.View button) {
        SecurityManager before = System.getSecurityManager();
        // The replacement manager allows every permission check, so restoring the old manager and
        // other calls still work, and only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing from checkExit makes System.exit end by exception instead of stopping
                // the JVM that runs the tests.
                throw new ProcessExit();
            }
        });
        try {
            button.performClick();
            // Reaching this line means the click returned normally, without any attempt to exit.
            fail("the process did not end");
        } catch (ProcessExit expected) {
            // System.exit was called
        } finally {
            // The previous manager is restored on every path, so later tests run without the exit
            // guard.
            System.setSecurityManager(before);
        }
    }

    /**
     * Its own exception type lets the catch take only the exit and not other security failures;
     * like SecurityException, it is unchecked.
     */
    private static final class ProcessExit extends SecurityException {
    }
}
