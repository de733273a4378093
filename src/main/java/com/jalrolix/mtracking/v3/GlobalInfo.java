package com.jalrolix.mtracking.v3;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder of the application context, for models and helpers that have no Context of
 * their own. The current activity is kept only weakly so that it can be collected.
 */
public class GlobalInfo {
    private static volatile GlobalInfo instance;

    private Context appContext;
    private WeakReference<Activity> activityContext;

    public static GlobalInfo getInstance() {
        if (instance == null) {
            synchronized (GlobalInfo.class) {
                if (instance == null) {
                    instance = new GlobalInfo();
                }
            }
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Keeps the application context of the given one, so no activity leaks through here.
     */
    public void setAppContext(Context context) {
        if (context == null) {
            this.appContext = null;
            return;
        }
        Context application = context.getApplicationContext();
        this.appContext = application != null ? application : context;
    }

    public void setActivityContext(Activity activity) {
        this.activityContext = new WeakReference<>(activity);
    }
}
