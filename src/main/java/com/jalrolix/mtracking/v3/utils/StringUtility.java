package com.jalrolix.mtracking.v3.utils;

import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers: emptiness and password-field checks, dates, URL encoding, money.
 */
public class StringUtility {
    /** Device and server passwords have exactly this many characters. */
    public static final int PASSWORD_LENGTH = 6;
    /** The server's GPS time, "yyyy-MM-ddTHH:mm:ss" followed by an offset that is not read. */
    private static final String GPS_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * True when the field holds nothing but white space.
     */
    public static boolean isEmptyPass(EditText editText) {
        return isEmpty(editText.getText().toString().trim());
    }

    /**
     * True when the field holds a password of the required length (six characters).
     */
    public static boolean isLenPass(EditText editText) {
        return editText.getText().toString().length() == PASSWORD_LENGTH;
    }

    public static String convertDateByForm(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Re-formats the server's GPS time ("2024-05-01T08:30:00+07:00"; the offset is ignored, the time
     * is shown as the server wrote it) with the given pattern.
     */
    public static String convertDateByForm(String pattern, String gpsDate) throws ParseException {
        if (gpsDate == null) {
            throw new ParseException("No date", 0);
        }
        Date date = new SimpleDateFormat(GPS_DATE_PATTERN, Locale.US).parse(gpsDate);
        return convertDateByForm(pattern, date);
    }

    public static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Money with "." between groups of three digits, e.g. 150000 gives "150.000"
     * (UtilsView.formatCurrency).
     */
    public static String convertIntToString(int amount) {
        return UtilsView.formatCurrency(String.valueOf(amount));
    }

    /**
     * The present time as the SIM-info line writes it, "yyyy-MM-dd HH:mm:ss".
     */
    public static String convertNowToFullDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
