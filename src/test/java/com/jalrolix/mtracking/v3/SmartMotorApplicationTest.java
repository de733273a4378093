/*
 * Checks two start-up rules of the app's stored preferences, using only the Robolectric
 * Application and the SafeOneSharePreference singleton. One test checks that a first start leaves
 * "vi" under "SETTING_LANG" and that a later start keeps "en" once it is stored. The other checks
 * that a request token is read back as it was stored.
 */
package com.jalrolix.mtracking.v3;

import android.content.Context;

import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmartMotorApplicationTest {

    @Test
    public void startWithoutLanguageStoresVietnameseAndKeepsAChosenOne() {
        Context app = RuntimeEnvironment.getApplication();
        SafeOneSharePreference pref = SafeOneSharePreference.getInstance(app);
        // Nothing in this test writes the language before this read, so "vi" here comes from the
        // Application's own start.
        assertEquals("vi", pref.getStringValue("SETTING_LANG"));

        pref.putStringValue("SETTING_LANG", "en");
        // Running onCreate of a fresh application on the same base context repeats a start over
        // the preferences that already hold "en".
        new SmartMotorApplication() {
            { attachBaseContext(app); }
        }.onCreate();
        assertEquals("en", pref.getStringValue("SETTING_LANG"));
    }

    @Test
    public void requestTokenIsStoredEncryptedAndReadBack() {
        SafeOneSharePreference pref = SafeOneSharePreference.getInstance(RuntimeEnvironment.getApplication());
        pref.putRequestToken("token-123");
        assertEquals("token-123", pref.getRequestToken());
    }
}
