package com.jalrolix.mtracking.v3.utils;

import com.jalrolix.mtracking.v3.GlobalInfo;

/**
 * Text helpers for places without a Context, and Vietnamese phone numbers.
 */
public class StringUtil {

    public static String getString(int resId) {
        return GlobalInfo.getInstance().getAppContext().getString(resId);
    }

    /**
     * A Vietnamese mobile number: "0" and 9 or 10 digits, where "+84" or "84" may stand for the "0".
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return toLocalForm(phone.trim()).matches("0\\d{9,10}");
    }

    /**
     * The international form without "+": "0912345678" and "+84912345678" give "84912345678";
     * a number already starting with "84" is kept.
     */
    public static String formatPhoneWith84(String phone) {
        if (phone == null) {
            return null;
        }
        String local = toLocalForm(phone.trim());
        return local.startsWith("0") ? "84" + local.substring(1) : local;
    }

    public static boolean isNullOrEmpty(String s) {
        return StringUtility.isEmpty(s);
    }

    private static String toLocalForm(String phone) {
        if (phone.startsWith("+84")) {
            return "0" + phone.substring(3);
        }
        if (phone.startsWith("84")) {
            return "0" + phone.substring(2);
        }
        return phone;
    }
}
