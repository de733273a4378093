/*
 * Starts every activity the app's manifest declares through Robolectric, each with the same Intent
 * extras. Each one must either finish itself or show a non-empty content view, and all problems
 * are gathered and reported together by one assertion at the end.
 */
package com.jalrolix.mtracking.v3.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.view.custom.custom_pdf.PDFConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Every activity the manifest declares starts as Android starts it and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesInflateTest {

    @Test
    public void everyDeclaredActivityInflatesItsLayout() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // PackageInfo.activities is filled only when GET_ACTIVITIES is asked for; without the flag
        // it stays null.
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every activity gets the same extras, read or not: an empty TransportModel as JSON under
        // mapactivity and a PDFConfig for the asset huongdansudung.pdf.
        TransportModel vehicle = new TransportModel();
        PDFConfig manual = new PDFConfig();
        manual.setFilepath("huongdansudung.pdf");
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Intent intent = new Intent().setClassName(info.packageName, info.name);
                intent.putExtra("mapactivity", new Gson().toJson(vehicle));
                intent.putExtra("PDFConfig", manual);
                // A manifest entry that is not an Activity fails here with ClassCastException and
                // is recorded like any other error.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(type, intent).setup().get();
                ShadowLooper.idleMainLooper();
                View content = a.findViewById(android.R.id.content);
                // An activity that finishes itself while starting is skipped, not counted as a
                // failure.
                if (a.isFinishing()) continue;
                if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0) {
                    failures.add(info.name + ": no content");
                }
            } catch (Throwable t) {
                StringBuilder sb = new StringBuilder(info.name + ": " + t);
                // The message holds the name, the error, its chain of causes and at most six stack
                // frames.
                for (Throwable c = t.getCause(); c != null; c = c.getCause()) sb.append(" / ").append(c);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n    at ").append(st[i]);
                failures.add(sb.toString());
            }
        }
        // The joined list is the message, so one run names every failing activity.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
