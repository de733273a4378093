package com.jalrolix.mtracking.v3;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android starts it against the back-end stand-in: a fresh stand-in and a fresh
 * process state (the app's singletons) for every test, the launcher activity first.
 */
public abstract class AppTestBase {
    protected static final String USER = "demo";
    protected static final String PASSWORD = "demo1234";
    private static final TimeZone SYSTEM_ZONE = TimeZone.getDefault();

    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // The stand-in's journeys lie on today's and yesterday's daytime: run in a zone where it is
        // now late afternoon, so "today" already holds its journey whatever the hour of the run.
        int hour = (int) ((System.currentTimeMillis() / 3600000L) % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", wrap(17 - hour))));
        resetProcessState();
        URI server = URI.create(System.getProperty("mtracking.server", "http://127.0.0.1:9115"));
        this.server = new BackendServer(server.getPort(), Integer.getInteger("mtracking.tcpport", 9116));
        this.server.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        server.stop();
        TimeZone.setDefault(SYSTEM_ZONE);
    }

    private static int wrap(int offset) {
        return offset > 12 ? offset - 24 : offset < -11 ? offset + 24 : offset;
    }

    /** Drops the singletons a new process would not have. */
    private static void resetProcessState() throws Exception {
        setStatic(SafeOneSharePreference.class, "instance", null);
        setStatic(GlobalInfo.class, "instance", null);
        setStatic(ApiControllerV3.class, "loginAttemps", 0);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the launcher activity and follows the activities it starts to the first screen. */
    protected Activity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return followStarted(splash);
    }

    /** Starts, as Android would, the activity that the given one asked for last. */
    protected Activity followStarted(Activity from) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the account and password on the login screen and presses the login button. */
    protected void typeLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.editTextAccount)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPass)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /** From the start to Home with the vehicle list loaded. */
    protected HomeActivity loginToHome() {
        final LoginActivity login = (LoginActivity) startApp();
        typeLogin(login, USER, PASSWORD);
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        return (HomeActivity) followStarted(login);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper run until the condition holds (the app's HTTP answers arrive on it). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }
}
