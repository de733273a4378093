package com.jalrolix.mtracking.v3.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.jalrolix.mtracking.v3.GlobalInfo;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Password encryption for the server, time and date display, distances and HTML text.
 */
public class Utils {
    /** Key and IV of the password encryption the server shares: system property "mtracking.key". */
    private static final String DEFAULT_KEY = "mTrackingV3Key16";
    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * Encrypts a password the way the server expects it: AES/CBC/PKCS5 with the shared key (as
     * key and IV), Base64 text (utils.Encryption).
     */
    public static String encrypt(String plain) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] key = System.getProperty("mtracking.key", DEFAULT_KEY).getBytes(Charset.forName("UTF-8"));
        return new Encryption(key, key).encrypt(plain);
    }

    /**
     * How long a vehicle has been in its state, from timeState in seconds: "HH:mm:ss", the hours
     * not wrapping at a day (e.g. 93784 s gives "26:03:04"). A negative value counts as 0.
     */
    public static String getTimeFromTimeStamp(long timeState) {
        long seconds = Math.max(0, timeState);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * "yyyy-MM-dd" (the date part of a GPS time) to "dd/MM/yyyy".
     */
    public static String changeFomatDate(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("No date", 0);
        }
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(server.parse(date));
    }

    /**
     * Great-circle distance in kilometres (haversine).
     */
    public static double calculateDistanceTwoPoint(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Title of a group of commands: 0 those waiting to be sent, 1 those sent; other types show
     * their number. English when the app runs in English, Vietnamese otherwise.
     */
    public static String getNameFromCommandType(Integer commandType) {
        Context context = GlobalInfo.getInstance().getAppContext();
        boolean english = context != null
                && "en".equals(context.getResources().getConfiguration().locale.getLanguage());
        if (commandType != null && commandType == 0) {
            return english ? "Waiting commands" : "Lệnh đang chờ";
        }
        if (commandType != null && commandType == 1) {
            return english ? "Sent commands" : "Lệnh đã gửi";
        }
        return String.valueOf(commandType);
    }

    /**
     * The code keeps some addresses hidden; they stay hidden: the text is returned unchanged.
     */
    public static String decryptPath(String encoded) {
        return encoded;
    }
}
