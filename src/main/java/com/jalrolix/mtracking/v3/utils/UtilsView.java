package com.jalrolix.mtracking.v3.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrolix.mtracking.v3.model.ObjectSerializer;
import com.jalrolix.mtracking.v3.model.QueueUser;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View helpers shared by the screens: the one progress dialog, keyboard, SMS and call, the queue
 * of vehicles waiting after a top-up, and small formatting rules.
 */
public class UtilsView {

    private static final String TAG = "UtilsView";

    /**
     * Broadcast actions of the SMS sent/delivered reports; HomeActivity and MTrackingActivityNew
     * register their receivers for exactly these.
     */
    private static final String SENT = "SMS_SENT";
    private static final String DELIVERED = "SMS_DELIVERED";

    /**
     * SafeOneSharePreference key of the serialized vehicle queue.
     */
    private static final String QUEUE_USER = "QUEUE_USER";

    /**
     * The app's one progress dialog. Screens and dialogs show and close it from many callbacks,
     * so a close from anywhere closes whatever is open.
     */
    private static ProgressDialog progressDialog;

    /**
     * Runs on the main thread: at once when already there, otherwise posted in call order.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Replaces any open dialog by a non-cancelable one on activity. Nothing is shown for a
     * finishing activity.
     */
    public static void showProgressDialog(final Activity activity, final String message, final String title) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ProgressDialog dialog = new ProgressDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    SmartLog.logExeption(e);
                    return;
                }
                progressDialog = dialog;
                // Below Lollipop the dialog window gets a transparent background and the screen
                // behind it is not dimmed.
                if (ConfigUtility.VER_SDK < Build.VERSION_CODES.LOLLIPOP) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });
    }

    /**
     * Safe when nothing is open and when the dialog's activity is already gone.
     */
    public static void closeProgressDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    public static boolean isShowingProgress() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // "not attached to window manager" once its activity has been destroyed.
                SmartLog.logExeption(e);
            }
            progressDialog = null;
        }
    }

    /**
     * Groups the digits in threes with "." (money style, 150000 gives "150.000"). Leading zeros are
     * kept in front of the grouped value, so a phone number "0912345678" gives "0912.345.678".
     * Null, empty or anything that is not only digits comes back unchanged.
     */
    public static String formatCurrency(String number) {
        if (number == null || number.isEmpty()) {
            return number;
        }
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c < '0' || c > '9') {
                return number;
            }
        }
        int firstSignificant = 0;
        while (firstSignificant < number.length() - 1 && number.charAt(firstSignificant) == '0') {
            firstSignificant++;
        }
        String zeros = number.substring(0, firstSignificant);
        String digits = number.substring(firstSignificant);
        StringBuilder grouped = new StringBuilder();
        int head = digits.length() % 3;
        if (head == 0) {
            head = 3;
        }
        grouped.append(digits, 0, head);
        for (int i = head; i < digits.length(); i += 3) {
            grouped.append('.').append(digits, i, i + 3);
        }
        return zeros + grouped;
    }

    /**
     * True when the GPS provider is on; callers open the location settings when it is not.
     */
    public static boolean checkGPS(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether the logged-in account may send control commands (lock, unlock, find, settings) to
     * the vehicle: accounts with group root 1 never may, and device type 0 cannot be controlled.
     */
    public static boolean checkRuleControl(SafeOneSharePreference preference, TransportModel transport) {
        if (preference.getGroupRoot() == 1) {
            return false;
        }
        return transport.getDeviceType() != 0;
    }

    /**
     * Sends message to phoneNumber. The sent and delivered reports come back as the "SMS_SENT" and
     * "SMS_DELIVERED" broadcasts, whose receivers close the progress dialog. When the message
     * cannot be handed to the SMS service at all (no permission, no number), the dialog is closed
     * here since no report will come.
     */
    public static void sendSMS(Context context, String message, String phoneNumber) {
        try {
            PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);
            PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), 0);
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(message);
            if (parts.size() > 1) {
                ArrayList<PendingIntent> sentIntents = new ArrayList<>();
                ArrayList<PendingIntent> deliveredIntents = new ArrayList<>();
                for (int i = 0; i < parts.size(); i++) {
                    sentIntents.add(sentPI);
                    deliveredIntents.add(deliveredPI);
                }
                smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, deliveredIntents);
            } else {
                smsManager.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
            }
        } catch (Exception e) {
            SmartLog.logExeption(e);
            closeProgressDialog();
        }
    }

    /**
     * Calls uri ("tel:<number>") at once. When the device has a default phone app the call goes
     * to it. Callers pass the application context, hence the new task; they check CALL_PHONE
     * first.
     */
    public static void makeCall(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
        String defaultPackageName = ConfigUtility.getPhonePackage(context, intent);
        if (defaultPackageName != null) {
            intent.setPackage(defaultPackageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Address of the point, its lines joined with ", ". Blocks on the geocoder, so callers run it
     * off the main thread. Null when no geocoder answers or it knows no address there.
     */
    public static String getAddressName(Context context, double lat, double lng) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder name = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                String line = address.getAddressLine(i);
                if (line == null || line.trim().isEmpty()) {
                    continue;
                }
                if (name.length() > 0) {
                    name.append(", ");
                }
                name.append(line.trim());
            }
            return name.length() > 0 ? name.toString() : null;
        } catch (Exception e) {
            SmartLog.logExeption(e);
            return null;
        }
    }

    /**
     * Puts the vehicle in the stored queue of vehicles waiting after a top-up. A vehicle already
     * queued keeps one entry, with the new waiting time.
     */
    public static void addToQueue(Context context, QueueUser queueUser) {
        ArrayList<QueueUser> queue = getQueue(context);
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (queue.get(i).getUid().equalsIgnoreCase(queueUser.getUid())) {
                queue.remove(i);
            }
        }
        queue.add(queueUser);
        SafeOneSharePreference.getInstance(context).putStringValue(QUEUE_USER, ObjectSerializer.serialize(queue));
    }

    /**
     * The stored queue; empty (never null) when nothing is stored or the stored text is unreadable.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<QueueUser> getQueue(Context context) {
        Object stored = ObjectSerializer.deserialize(
                SafeOneSharePreference.getInstance(context).getStringValue(QUEUE_USER));
        // deserialize gives null for nothing stored and after a failure.
        if (stored instanceof ArrayList) {
            return (ArrayList<QueueUser>) stored;
        }
        return new ArrayList<>();
    }

    public static void hideKeyboard(Context context, EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the field and shows the keyboard for it. Unlike GlobalUtil.showKeyboardDiaLog no
     * focused view is needed beforehand, so an application context works too. Callers run it
     * delayed with getActivity(), which is null once the dialog has gone: then nothing happens.
     */
    public static void showKeyboard(Context context, EditText editText) {
        if (context != null && editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void forceHideKeyboard(Activity activity) {
        GlobalUtil.forceHideKeyboard(activity);
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
