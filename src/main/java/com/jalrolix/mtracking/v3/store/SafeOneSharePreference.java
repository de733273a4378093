/*
 * Persists settings and session data in one private SharedPreferences file, reached through a
 * process-wide instance from getInstance, which must run before any other method because every
 * method reads the context it stores. Six typed put/get pairs open the file by name on each call,
 * write with a synchronous commit and read with a fixed default per type. Named wrappers each bind
 * one key constant to one of those typed calls, and the request token is the only value passed
 * through SecureUtil on the way in and out. logoutUser removes the session keys in one commit,
 * while clear wipes the whole file.
 */
package com.jalrolix.mtracking.v3.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrolix.mtracking.v3.view.custom.SecureUtil;

@SuppressWarnings("unused")
public class SafeOneSharePreference {
    /**
     * Created on the first getInstance call and reused afterwards; until then there is no context
     * to read preferences with.
     */
    private static volatile SafeOneSharePreference instance;
    /**
     * Context captured from the first getInstance call; contexts passed to later calls are
     * ignored.
     */
    private Context context;

    /**
     * Returns the shared instance, creating it on first use; only the first context passed is
     * kept, so a later call with a different context still reads and writes through the first one.
     */
    public static SafeOneSharePreference getInstance(Context context) {
        if (instance == null) {
            instance = new SafeOneSharePreference();
            instance.context = context;
        }
        return instance;
    }

    public void putLongValue(String key, long value) {
        // getSharedPreferences returns the same object for the same name within a process, so
        // opening it on every call reuses one loaded instance.
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        // commit writes to disk synchronously and returns a success flag, so unlike apply the
        // write has finished or failed when this method returns.
        editor.commit();

    }

    public long getLongValue(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        // Returns 0 when the key is missing; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return sharedPreferences.getLong(key, 0);
    }

    public void putIntValue(String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public int getIntValue(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        // Missing keys read as -1, so every int wrapper below, such as getUserId or getVehicleId,
        // returns -1 when nothing was stored; getMapType is the one that remaps it.
        return sharedPreferences.getInt(key, -1);
    }

    public void putStringValue(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringValue(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        // Missing keys read as an empty string, so an unset value and a stored "" look the same;
        // the two-argument overload with a null default tells them apart.
        return sharedPreferences.getString(key, "");
    }

    public String getStringValue(String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        // Returns defValue, which may be null, when the key is missing; getRequestToken relies on
        // this to report an unset token as null.
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * value is unboxed for putBoolean, so passing a null Boolean throws NullPointerException
     * before anything is written.
     */
    public void putBooleanValue(String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        // Missing keys read as false, which the login status, remember state and every flag
        // wrapper below inherit.
        return sharedPreferences.getBoolean(key, false);
    }

    public void putFloatValue(String key, float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloatValue(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        // Missing keys read as 0f; the latitude and longitude getters widen that to 0.0.
        return sharedPreferences.getFloat(key, 0);
    }

    /**
     * Removes every key in the file, including the group type, device type, map type, language and
     * introduction flag that logoutUser keeps.
     */
    public void clear() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Each key constant is the exact string stored in the file; changing one leaves values already
     * saved under the old string unreachable.
     */
    public static final String SO_LOGIN_STATUS = "SO_LOGIN_STATUS";

    public void putLoginStatus(boolean isLogin) {
        putBooleanValue(SO_LOGIN_STATUS, isLogin);
    }

    public boolean getLoginStatus() {
        return getBooleanValue(SO_LOGIN_STATUS);
    }

    /**
     * The stored string is IS_FIRST_DISPLAY_WARNING, which differs from the constant's name; keep
     * it unchanged so values already saved stay readable.
     */
    public final static String IS_FIRST_DISPLAYED_WARNING = "IS_FIRST_DISPLAY_WARNING";

    public void putIsFirstDisplayedWarning(boolean isFirstDisplayedWarning) {
        putBooleanValue(IS_FIRST_DISPLAYED_WARNING, isFirstDisplayedWarning);
    }

    public boolean getIsFirstDisplayedWarning() {
        return getBooleanValue(IS_FIRST_DISPLAYED_WARNING);
    }

    public static final String SO_REQUEST_TOKEN = "SO_REQUEST_TOKEN";

    public void putRequestToken(String requestToken) {
        // Only what SecureUtil.encrypt returns is stored, so reading this key through
        // getStringValue yields that stored form, not the token passed in.
        putStringValue(SO_REQUEST_TOKEN, SecureUtil.getInstance().encrypt(requestToken));
    }

    public String getRequestToken() {
        // A null default marks a token that was never stored or was removed by logoutUser.
        String strResult = getStringValue(SO_REQUEST_TOKEN, null);
        // Only a non-empty stored value is passed to decrypt; null and "" come back unchanged, so
        // after logoutUser this returns null.
        if (strResult != null && !TextUtils.isEmpty(strResult)) {
            return SecureUtil.getInstance().decrypt(strResult);
        } else {
            return strResult;
        }
    }

    public static final String SO_USER_ID = "SO_USER_ID";

    public void putUserId(int userId) {
        putIntValue(SO_USER_ID, userId);
    }

    public int getUserId() {
        return getIntValue(SO_USER_ID);
    }

    public static final String SO_GROUP_TYPE = "SO_GROUP_TYPE";

    public void putGroupType(int typeGroup) {
        putIntValue(SO_GROUP_TYPE, typeGroup);
    }

    public int getGroupType() {
        return getIntValue(SO_GROUP_TYPE);
    }

    public static final String DEFAULT_DEVICE_TYPE = "DEFAULT_DEVICE_TYPE";

    public void putDefaultDeviceType(int type) {
        putIntValue(DEFAULT_DEVICE_TYPE, type);
    }

    public int getDefaultDeviceType() {
        return getIntValue(DEFAULT_DEVICE_TYPE);
    }

    /**
     * Stored under TOTAL_BAD_ACCESSORY although the accessors are named putAccessoryTotal and
     * getAccessoryTotal.
     */
    public static final String TOTAL_BAD_ACCESSORY = "TOTAL_BAD_ACCESSORY";

    public void putAccessoryTotal(int total) {
        putIntValue(TOTAL_BAD_ACCESSORY, total);
    }

    public int getAccessoryTotal() {
        return getIntValue(TOTAL_BAD_ACCESSORY);
    }

    public final static String SO_USER_NAME = "SO_USER_NAME";

    public void putUserName(String userName) {
        putStringValue(SO_USER_NAME, userName);
    }

    public String getUserName() {
        return getStringValue(SO_USER_NAME);
    }

    public static final String VEHICLE_ID = "VEHICLE_ID";

    public void putVehicleId(int vehicleId) {
        putIntValue(VEHICLE_ID, vehicleId);
    }

    public int getVehicleId() {
        return getIntValue(VEHICLE_ID);
    }

    public static final String SO_GROUP_ROOT = "SO_GROUP_ROOT";

    public void putGroupRoot(int groupRoot) {
        putIntValue(SO_GROUP_ROOT, groupRoot);
    }

    public int getGroupRoot() {
        return getIntValue(SO_GROUP_ROOT);
    }

    public static final String SO_ROLE_ID = "SO_ROLE_ID";

    public void putRoleId(int roleId) {
        putIntValue(SO_ROLE_ID, roleId);
    }

    public int getRoleId() {
        return getIntValue(SO_ROLE_ID);
    }

    public static final String SO_ADS_VERSION = "SO_ADS_VERSION";

    public void putAdsVersion(int version) {
        putIntValue(SO_ADS_VERSION, version);
    }

    public int getAdsVersion() {
        return getIntValue(SO_ADS_VERSION);
    }

    public static final String NOTICE_MONTH = "NOTICE_MONTH";

    public void putNoticeMonth(int month) {
        putIntValue(NOTICE_MONTH, month);
    }

    public int getNoticeMonth() {
        return getIntValue(NOTICE_MONTH);
    }

    public static final String NOTICE_YEAR = "NOTICE_YEAR";

    public void putNoticeYear(int year) {
        putIntValue(NOTICE_YEAR, year);
    }

    public int getNoticeYear() {
        return getIntValue(NOTICE_YEAR);
    }

    public static final String NOTICE_MESSAGE = "NOTICE_MESSAGE";

    public void putNoticeMessage(String message) {
        putStringValue(NOTICE_MESSAGE, message);
    }

    public String getNoticeMessage() {
        return getStringValue(NOTICE_MESSAGE);
    }

    public static final String SO_LAST_LATITUDE = "SO_LAST_LATITUDE";

    public void putLastLatitude(double lastLatitude) {
        // Narrowed to float because SharedPreferences has no double type, keeping about seven
        // significant digits; for example 21.0285123 comes back within about 0.000002 of itself,
        // not exactly.
        putFloatValue(SO_LAST_LATITUDE, (float) lastLatitude);
    }

    public double getLastLatitude() {
        // The stored float is widened back to double; an unset key reads as 0.0.
        return getFloatValue(SO_LAST_LATITUDE);
    }

    public static final String SO_LAST_LONGITUDE = "SO_LAST_LONGITUDE";

    public void putLastLongitude(double lastLongitude) {
        putFloatValue(SO_LAST_LONGITUDE, (float) lastLongitude);
    }

    public double getLastLongitude() {
        return getFloatValue(SO_LAST_LONGITUDE);
    }

    public static final String VEHICLE_REG = "VEHICLE_REG";

    public void putVehicleReg(String vehicleReg) {
        putStringValue(VEHICLE_REG, vehicleReg);
    }

    public String getVehicleReg() {
        return getStringValue(VEHICLE_REG);
    }

    /**
     * Kept apart from VEHICLE_REG under its own key; logoutUser removes both.
     */
    public static final String DEFAULT_VEHICLE = "DEFAULT_VEHICLE";

    public void putDefaultVehicleReg(String vehicleReg) {
        putStringValue(DEFAULT_VEHICLE, vehicleReg);
    }

    public String getDefaultVehicleReg() {
        return getStringValue(DEFAULT_VEHICLE);
    }

    public static final String SO_REMEMBER_STATE = "SO_REMEMBER_STATE";

    public void putRememberState(boolean isRemember) {
        putBooleanValue(SO_REMEMBER_STATE, isRemember);
    }

    public boolean getRememberState() {
        return getBooleanValue(SO_REMEMBER_STATE);
    }
    public static final String IS_DISABLE_ADS_INFO = "IS_DISABLE_ADS_INFO";

    public void putIsDisableAds(boolean isDisable) {
        putBooleanValue(IS_DISABLE_ADS_INFO, isDisable);
    }

    public boolean getIsDisableAds() {
        return getBooleanValue(IS_DISABLE_ADS_INFO);
    }
    public static final String IS_DISABLE_NOTICE_INFO = "IS_DISABLE_NOTICE_INFO";

    public void putIsDisableNotice(boolean isDisable) {
        putBooleanValue(IS_DISABLE_NOTICE_INFO, isDisable);
    }

    public boolean getIsDisableNotice() {
        return getBooleanValue(IS_DISABLE_NOTICE_INFO);
    }

    public static final String SO_IS_HIDE_INTRODUCE = "SO_IS_HIDE_INTRODUCE";

    /**
     * The flag is stored as passed, so true sets SO_IS_HIDE_INTRODUCE and getIsHideIntroduce then
     * returns true.
     */
    public void putIsHideIntroduce(boolean isIntroduce) {
        putBooleanValue(SO_IS_HIDE_INTRODUCE, isIntroduce);
    }

    public boolean getIsHideIntroduce() {
        return getBooleanValue(SO_IS_HIDE_INTRODUCE);
    }

    public static final String SETTING_TIME_RELOAD_INFO_TRS = "SETTING_TIME_RELOAD_INFO_TRS";

    public void putTimeReloadInfoTrs(int timeReloadInfoTrs) {
        putIntValue(SETTING_TIME_RELOAD_INFO_TRS, timeReloadInfoTrs);
    }

    public int getTimeReloadInfoTrs() {
        return getIntValue(SETTING_TIME_RELOAD_INFO_TRS);
    }

    public static final String SETTING_PASSWORD_DEVICE = "SETTING_PASSWORD_DEVICE";

    public void putPasswordDevice(String password) {
        putStringValue(SETTING_PASSWORD_DEVICE, password);
    }

    public String getPasswordDevice() {
        return getStringValue(SETTING_PASSWORD_DEVICE);
    }

    public static final String SETTING_MAP_TYPE = "SETTING_MAP_TYPE";
    public void putMapType(int mapType) {
        putIntValue(SETTING_MAP_TYPE, mapType);
    }

    public int getMapType() {
        // An unset key reads as -1 and becomes 0; any stored negative number also becomes 0, while
        // non-negative values pass through, so a stored 2 returns 2.
        int mapType = getIntValue(SETTING_MAP_TYPE);
        return mapType >= 0 ? mapType : 0;
    }

    /**
     * No method in this class reads or writes this key; clear removes it if present, while
     * logoutUser leaves it.
     */
    public static final String SETTING_LANG = "SETTING_LANG";

    /**
     * Removes the listed account and session keys in one commit. Keys not listed here persist
     * across logout: SO_GROUP_TYPE, DEFAULT_DEVICE_TYPE, SO_IS_HIDE_INTRODUCE, SETTING_MAP_TYPE
     * and SETTING_LANG. Afterwards the removed keys read as their getter
     * defaults: false, -1, "", 0, or null for the token.
     */
    public void logoutUser() {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(GlobalValue.SO_ANDROID_PREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(SO_LOGIN_STATUS);
        editor.remove(SO_REQUEST_TOKEN);
        editor.remove(SO_USER_ID);
        editor.remove(SO_USER_NAME);
        editor.remove(VEHICLE_ID);
        editor.remove(VEHICLE_REG);
        editor.remove(SO_REMEMBER_STATE);

        editor.remove(DEFAULT_VEHICLE);
        editor.remove(IS_FIRST_DISPLAYED_WARNING);
        editor.remove(SO_GROUP_ROOT);
        editor.remove(SO_ROLE_ID);
        editor.remove(TOTAL_BAD_ACCESSORY);
        editor.remove(IS_DISABLE_ADS_INFO);
        editor.remove(IS_DISABLE_NOTICE_INFO);
        editor.remove(NOTICE_MESSAGE);
        editor.remove(NOTICE_MONTH);

        editor.remove(NOTICE_YEAR);
        editor.remove(SETTING_PASSWORD_DEVICE);
        editor.remove(SETTING_TIME_RELOAD_INFO_TRS);
        editor.remove(SO_ADS_VERSION);
        editor.remove(SO_LAST_LATITUDE);
        editor.remove(SO_LAST_LONGITUDE);



        // Nothing queued above is visible to readers until this commit, which applies all removals
        // together and finishes synchronously.
        editor.commit();
    }
}
