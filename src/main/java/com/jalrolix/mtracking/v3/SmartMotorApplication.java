/*
 * Sets the app-wide locale at startup from the SETTING_LANG preference. An empty value defaults to
 * vi, while any other stored code is kept and applied through updateConfiguration.
 * attachBaseContext installs MultiDex.
 */
package com.jalrolix.mtracking.v3;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;

import java.util.Locale;

public class SmartMotorApplication extends MultiDexApplication{

    @Override
    public void onCreate() {
        super.onCreate();

        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(this);
        String lang = safeOneSharePreference.getStringValue("SETTING_LANG");
        if (TextUtils.isEmpty(lang) || lang.equals("vi") ) {
            lang = "vi";
        }
        // Writes even when the value is unchanged, which is what persists the vi default on first
        // launch.
        safeOneSharePreference.putStringValue("SETTING_LANG", lang);
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(lang);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
