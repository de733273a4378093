package com.jalrolix.mtracking.v3;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.telephony.SmsManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.util.MapConfig;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.MotorManagerFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSMS;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSetting;
import com.jalrolix.mtracking.v3.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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
        phoneWithSmsService();
    }

    @After
    public void stopBackend() {
        server.stop();
        TimeZone.setDefault(SYSTEM_ZONE);
    }

    private static int wrap(int offset) {
        return offset > 12 ? offset - 24 : offset < -11 ? offset + 24 : offset;
    }

    /** Drops the singletons a new process would not have (also for Robolectric tests without a stand-in). */
    public static void resetProcessState() throws Exception {
        setStatic(SafeOneSharePreference.class, "instance", null);
        setStatic(GlobalInfo.class, "instance", null);
        setStatic(ApiControllerV3.class, "loginAttemps", 0);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        setStatic(BaseDialogFragment.class, "m_activity", null);
        setStatic(BaseDialogFragment.class, "m_inflater", null);
        MotorManagerFragment.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
        VehicleLocationMapActivity.resetIsItemClicked();
        MainHomeFragmentNew.setIsClick(false);
        PopupDialogSetting.resetIsItemClicked();
        PopupDialogSMS.resetIsItemClicked();
        ApiControllerV3.setDataRef(false);
        ImageFetcher.setSessionId(null);
        MTrackingActivityNew.setTimeUpdateInfo(0);
        // The legacy map starts in Web Mercator; MTrackingActivityNew switches it to degrees (4326).
        MapConfig.changeSRS(LatLng.SRS_MERCATOR);
        // SmsManager.getDefault() is one object for the whole test JVM: no text sent yet.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /**
     * A phone: it has telephony and the SMS service that SmsManager.divideMessage asks for the SIM
     * to send from (Robolectric registers none): one SIM, subscription 1.
     */
    @SuppressWarnings("unchecked")
    private void phoneWithSmsService() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        final Class<? extends IInterface> iSms = (Class<? extends IInterface>) Class.forName("com.android.internal.telephony.ISms");
        final Binder binder = new Binder();
        IInterface sms = (IInterface) Proxy.newProxyInstance(iSms.getClassLoader(), new Class<?>[] {iSms}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                Class<?> r = method.getReturnType();
                if (r == IBinder.class) return binder;
                if (r == int.class) return 1;
                if (r == boolean.class) return true;
                if (r == long.class) return 0L;
                return null;
            }
        });
        ShadowServiceManager.addBinderService("isms", iSms, sms);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A field of the object's own class, as the object holds it now. */
    protected static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The owner chose a language, as the language dialog stores it; the app applies it when it starts. */
    protected void ownerChoseLanguage(String lang) {
        SafeOneSharePreference.getInstance(app).putStringValue("SETTING_LANG", lang);
        new SmartMotorApplication() {
            {
                attachBaseContext(app);
            }
        }.onCreate();
    }

    /** Starts the launcher activity and follows the activities it starts to the first screen. */
    protected Activity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return followStarted(splash);
    }

    /** The controller of the activity started last by followStarted, to drive its lifecycle. */
    protected ActivityController<? extends Activity> started;

    /** Starts, as Android would, the activity that the given one asked for last. */
    protected Activity followStarted(Activity from) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            started = Robolectric.buildActivity(type, next).setup();
            Activity a = started.get();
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

    /** Waits for the vehicle list of Home to show its first vehicles, and gives the list. */
    protected static ListView waitForList(Activity home) {
        final ListView list = (ListView) home.findViewById(R.id.lsComposer);
        waitFor("vehicle list", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper run until the condition holds (the app's HTTP answers arrive on it). */
    public static void waitFor(String what, Callable<Boolean> condition) {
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
