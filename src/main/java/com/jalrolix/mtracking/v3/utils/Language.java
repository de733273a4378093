/*
 * Holds app-wide strings in static volatile fields: three place-category titles filled from
 * resources and a version string, all read and written through static accessors. The titles stay
 * null until setTittleForLanguage or a setter runs.
 */
package com.jalrolix.mtracking.v3.utils;

import android.content.Context;

import com.jalrolix.mtracking.v3.R;

public class Language {
    public static final int VIETNAMESE = 1;
    public static final int ENGLISH = 0;
    private static volatile String title_fuel;
    private static volatile String title_atm;
    private static volatile String title_bank;

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        Language.version = version;
    }

    /**
     * Null until setVersion is called.
     */
    private static String version;

    /**
     * Sets the fuel, ATM and bank titles from ctx's strings, in the app's language.
     */
    public static void setTittleForLanguage(Context ctx, int languageId) {
        // The titles follow ctx's current resources, so they change only when this method runs
        // again after a locale change.
        title_fuel = ctx.getString(R.string.text_place_fuel);
        title_atm = ctx.getString(R.string.text_place_atm);
        title_bank = ctx.getString(R.string.text_place_bank);
    }

    public static String getTitle_fuel() {
        return title_fuel;
    }

    public static void setTitle_fuel(String title_fuel) {
        Language.title_fuel = title_fuel;
    }

    public static String getTitle_atm() {
        return title_atm;
    }

    public static void setTitle_atm(String title_atm) {
        Language.title_atm = title_atm;
    }

    public static String getTitle_bank() {
        return title_bank;
    }

    public static void setTitle_bank(String title_bank) {
        Language.title_bank = title_bank;
    }
}
