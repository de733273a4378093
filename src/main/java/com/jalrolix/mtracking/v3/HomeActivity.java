/*
 * Hosts the main screen, where a bottom navigation bar switches between a vehicle fragment and an
 * account fragment kept in one container. The activity also wires SMS send and delivery receivers,
 * an image fetcher with disk and memory caches, and logout handling. onCreate first checks the
 * network, and getData adds the first fragment and configures the bar only once a connection
 * exists; otherwise a retry dialog waits. The lifecycle callbacks flip isOnBackGround so other
 * code can test whether the screen is in the foreground. onDestroy unregisters the three receivers
 * that onCreate registered.
 */
package com.jalrolix.mtracking.v3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.code.microlog4android.config.PropertyConfigurator;
import com.jalrolix.mtracking.v3.controller.UserController;
import com.jalrolix.mtracking.v3.databinding.ActivityHomeBinding;
import com.jalrolix.mtracking.v3.listener.AsyncTaskListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageCache;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.BottomNavigationViewHelper;
import com.jalrolix.mtracking.v3.view.fragment.AccountFragment;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.CheckInternet;
import com.jalrolix.mtracking.v3.view.fragment.MotorManagerFragment;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    /**
     * Subdirectory name passed to ImageCache.getDiskCacheDir; when that returns null, onCreate
     * shows the full-memory popup and skips building the image fetcher.
     */
    public static final String HTTP_CACHE_DIR = "CacheHttpCharging";
    public static final String IMAGE_CACHE_DIR = "CacheImageCharging";
    /**
     * Stays null when the HTTP cache directory could not be created, so callers cannot assume it
     * exists.
     */
    public ImageFetcher mImageFetcher;
    public int mImageThumbSize;
    public int mImageThumbSpacing;
    public ImageCache.ImageCacheParams cacheParams;
    public File mHttpCacheDir;
    /**
     * False while started or resumed, true after onPause, onStop or onDestroy; public so other
     * classes can poll it.
     */
    public boolean isOnBackGround;

    /**
     * Only ever set to fragment1 in initFragments; onKeyBack casts it to MotorManagerFragment, and
     * it stays null until getData has run.
     */
    protected Fragment mFrag;
    /**
     * Records whether fragment2 has been added to the container yet, so the first switch to the
     * account tab adds it and later ones only show it.
     */
    private boolean addfragment;

    private ActivityHomeBinding binding;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always falls into the toast branch.
     */
    private long preTimeStamp;

    private CheckInternet checkInternet;

    /**
     * volatile so a value written on one thread is seen by readers on another; onCreate sets
     * MTrackingActivityNew's counterpart, not this field.
     */
    private static volatile int timeUpdateInfo;

    public static int getTimeUpdateInfo() {
        return timeUpdateInfo;
    }

    public static void setTimeUpdateInfo(int timeUpdateInfo) {
        HomeActivity.timeUpdateInfo = timeUpdateInfo;
    }

    /**
     * Both fragments are created once per activity instance, and the navigation listener hides and
     * shows these same objects instead of replacing them.
     */
    final Fragment fragment1 = new MotorManagerFragment();
    final Fragment fragment2 = new AccountFragment();
    /**
     * The currently visible tab, compared by identity so that reselecting the shown tab runs no
     * transaction.
     */
    Fragment active = fragment1;
    final FragmentManager fm = getSupportFragmentManager();

    private SafeOneSharePreference safeOneSharePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container stays hidden until initFragments makes it visible after the network check
        // succeeds.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.container.setVisibility(View.GONE);
        // Runs before the logger, GlobalInfo and preferences below are set up, so with a network
        // available getData executes before them.
        onCheckInternet();
        final PropertyConfigurator prop = PropertyConfigurator.getConfigurator(this);
        prop.configure();
        GlobalInfo.getInstance().setActivityContext(this);
        GlobalInfo.getInstance().setAppContext(this);
        safeOneSharePreference = SafeOneSharePreference.getInstance(this);
        MTrackingActivityNew.setTimeUpdateInfo(safeOneSharePreference.getTimeReloadInfoTrs());
        // Stored values under 10 are replaced by 15 and written back: a stored 5 becomes 15, while
        // a stored 20 is kept.
        if (MTrackingActivityNew.getTimeUpdateInfo() < 10){
            safeOneSharePreference.putTimeReloadInfoTrs(15);
            MTrackingActivityNew.setTimeUpdateInfo(15);
        }
        // Both PendingIntents broadcast the SENT and DELIVERED actions that the two receivers
        // registered below listen for; those strings are set by field initialisers, so they are
        // non-null here.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(
                DELIVERED), 0);
        intentFilter = new IntentFilter();
        // intentReceiver only sees broadcasts carrying this exact action string.
        intentFilter.addAction("SMS_RECEIVED_ACTION");
        registerReceiver(intentReceiver, intentFilter);
        smsSentReceiver = new BroadcastReceiver() {


            @Override
            public void onReceive(Context context, Intent intent) {
                // Every handled result code, success or failure, just closes the progress dialog;
                // codes not listed leave it open.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        closeProgressDialog();
                        break;
                }
            }
        };
        smsDeliveredReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Delivery reports close the progress dialog on both success and cancellation.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        closeProgressDialog();
                        break;
                    case Activity.RESULT_CANCELED:
                        closeProgressDialog();
                        break;
                }

            }
        };
        // These registrations, plus intentReceiver above, are undone in onDestroy; adding a
        // receiver here needs a matching unregister there.
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(
                DELIVERED));
        // Loaded once at creation, so later preference changes are not seen by this instance.
        recipient = safeOneSharePreference.getDefaultVehicleReg();
        BaseDialogFragment.setLayoutInflater(getLayoutInflater());

        mImageThumbSize = getResources().getDimensionPixelSize(
                R.dimen.image_thumbnail_size);
        mImageThumbSpacing = getResources().getDimensionPixelSize(
                R.dimen.image_thumbnail_spacing);
        // These constants replace the two dimension values read just above, so the fetcher is
        // built with a size of 600.
        mImageThumbSize = 600;
        mImageThumbSpacing = 1;
        mHttpCacheDir = ImageCache.getDiskCacheDir(this, HTTP_CACHE_DIR);

        // A null directory means the disk cache could not be made; the popup's listeners do
        // nothing, and mImageFetcher is left null.
        if (mHttpCacheDir == null) {
            String message = getResources().getString(R.string.text_alert_full_memory);
            PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit),
                    "",
                    true, getLayoutInflater(), this,
                    new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                        }

                        @Override
                        public void doCancel() {
                        }
                    }).show(getSupportFragmentManager(), "");
        } else {
            cacheParams = new ImageCache.ImageCacheParams(this,
                    IMAGE_CACHE_DIR);
            cacheParams.setMemCacheSizePercent(this, 0.25f);
            mImageFetcher = new ImageFetcher(this, mImageThumbSize,
                    mHttpCacheDir);
            mImageFetcher.setLoadingImage(R.drawable.drawable_transparent);
            // Must come after cacheParams is built, because initImageFetcher passes it to
            // addImageCache.
            initImageFetcher();
        }
        isOnBackGround = false;
    }

    /**
     * Attaches the cache through the support fragment manager; the progress callbacks are empty,
     * so no UI reacts to cache loading.
     */
    private void initImageFetcher() {
        mImageFetcher.addImageCache(this.getSupportFragmentManager(),
                cacheParams, new AsyncTaskListener() {

                    @Override
                    public void doOnProgress(Integer result) {
                    }

                    @Override
                    public void doFinishProgress() {

                    }

                    @Override
                    public void doBeforeProgress() {
                    }
                });

    }

    /**
     * Action strings shared by the PendingIntents and the receivers' filters; changing only one
     * side stops the callbacks from matching.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String smsReceiver;
    String recipient;
    public PendingIntent sentPI;
    public PendingIntent deliveredPI;

    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;
    IntentFilter intentFilter;
    private BroadcastReceiver intentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored; a bundle without an "sms" string shows the
            // text null, since null + "" yields "null".
            if (intent.getExtras() != null) {
                smsReceiver = intent.getExtras().getString("sms");
                showToast(smsReceiver + "");
            }
        }
    };

    @Override
    public void onKeyBack() {
        // Two presses within 2000 ms exit: a press 1500 ms after the toast finishes the activity,
        // while one 2500 ms later shows the toast again and restarts the window.
        long currentTimeStamp = System.currentTimeMillis();
        long interval = currentTimeStamp - preTimeStamp;
        if (interval > 2000) {
            Toast.makeText(this, getResources().getString(R.string.ALERT_EXIT_APP), Toast.LENGTH_SHORT).show();
            preTimeStamp = currentTimeStamp;
        } else {
            // Stops the fragment's updates before finishing, but only once initFragments has set
            // mFrag.
            if(mFrag != null) {
                ((MotorManagerFragment) mFrag).stopUpdate();
            }
            finish();
        }
    }


    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemReselectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Icons are swapped by hand because getData turns off icon tinting, so the selected
            // and unselected looks come only from these drawables.
            Menu menu = binding.bottomNavigation.getMenu();

            switch (item.getItemId()) {
                case R.id.imgMotor:
                    if (active != fragment1) {
                        item.setIcon(getResources().getDrawable(R.drawable.icon_motor1));
                        menu.findItem(R.id.imgAcc).setIcon(getResources().getDrawable(R.drawable.state_action_btn_thongtin_normal));
                        // Hides fragment2 rather than removing it, so its state and view survive
                        // the next switch.
                        fm.beginTransaction().hide(fragment2).show(fragment1).commit();
                        active = fragment1;
                    }
                    break;
                case R.id.imgAcc:
                    if (active != fragment2) {
                        // The first switch adds fragment2 under tag 2, and later switches reuse it
                        // with show.
                        if (!addfragment) {
                            fm.beginTransaction().hide(fragment1).add(R.id.fragmentContain, fragment2, "2").commit();
                            addfragment = true;
                        } else {
                            fm.beginTransaction().hide(fragment1).show(fragment2).commit();
                        }
                        item.setIcon(getResources().getDrawable(R.drawable.state_action_btn_thongtin_press));
                        menu.findItem(R.id.imgMotor).setIcon(getResources().getDrawable(R.drawable.icon_motor2));
                        active = fragment2;

                    }
                    break;
                default:
                    break;
            }
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        }
    };

    private void initFragments() {
        // commit is asynchronous, so fragment1 is not yet attached when this method returns.
        fm.beginTransaction().add(R.id.fragmentContain, fragment1, "1").commit();
        mFrag = fragment1;
        binding.container.setVisibility(View.VISIBLE);
    }

    public TransportModel currentTransportModel;

    public void setCurrentTransportModel(TransportModel transport) {
        currentTransportModel = transport;
    }

    /**
     * Both overloads clear the login flag, open LoginActivity and finish; this one shows the
     * caller's message instead of the fixed re-login text.
     */
    public void goToLoginByInvalidToken(String error) {
        SafeOneSharePreference.getInstance(this).putLoginStatus(false);
        startActivity(new Intent(this, LoginActivity.class));
        showToast(error);
        finish();
    }

    public void showToast(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    public void goToLoginByInvalidToken() {
        SafeOneSharePreference.getInstance(this).putLoginStatus(false);
        startActivity(new Intent(this, LoginActivity.class));
        showToast(getResources().getString(R.string.TEXT_RE_LOGIN_ERROR));
        finish();
    }

    public void clearAndLogout() {
        // This local shadows the field and is the instance the response callback uses.
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference
                .getInstance(this);
        int customerId = safeOneSharePreference.getUserId();
        String requestToken = safeOneSharePreference.getRequestToken();
        showProgressDialog(getResources().getString(R.string.LOGGING_OUT));
        UserController.getInstance().doLogout(this, customerId, requestToken,
                new ResponseListener() {

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject dataJSon = new JSONObject(response);
                            int resultCode = ParserUtility
                                    .getIntValue(dataJSon, "resultCode");
                            // resultCode 1 also clears stored user data through logoutUser; any
                            // other code only resets the login flag before returning to login.
                            if (resultCode == 1) {
                                safeOneSharePreference.logoutUser();
                                closeProgressDialog();
                                safeOneSharePreference.putLoginStatus(false);
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                closeProgressDialog();
                                showToast("Token không hợp lệ");
                                safeOneSharePreference.putLoginStatus(false);
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e) {
                            // A malformed body keeps the user on this screen with a generic error,
                            // and the login state is unchanged.
                            SmartLog.logExeption(e);
                            closeProgressDialog();
                            showToast(getResources().getString(R.string.ERROR));
                        }
                    }

                    @Override
                    public void processResponse(int statusCode) {
                        // This overload only closes the dialog and reports a connection error,
                        // leaving the login state untouched.
                        closeProgressDialog();
                        showToast(getResources().getString(R.string.text_connect_server_error));
                    }
                });
    }

    /**
     * Only records the model in currentTransportModel; nothing is displayed here.
     */
    public void showContent(TransportModel model) {
        setCurrentTransportModel(model);
    }

    private void onCheckInternet() {
        // Without a network, the background image and a retry dialog are shown; each retry
        // rechecks and continues only once a connection exists, otherwise the dialog stays open.
        if (!NetworkUtility.getInstance(this)
                .isNetworkAvailable()) {
            binding.imgbackground.setImageDrawable(getResources().getDrawable(R.drawable.bg_login));
            binding.imgbackground.setVisibility(View.VISIBLE);
            checkInternet = CheckInternet.newInstance(getLayoutInflater(), this,
                    new CheckInternet.OnClickRetry() {
                        @Override
                        public void onClick() {
                            if (NetworkUtility.getInstance(HomeActivity.this)
                                    .isNetworkAvailable()) {
                                binding.imgbackground.setVisibility(View.GONE);
                                getData();
                                checkInternet.dismiss();
                            }
                        }
                    });
            checkInternet.show(this.getSupportFragmentManager(), null);
        } else {
            getData();
        }
    }

    /**
     * Each call performs another add of fragment1 through initFragments.
     */
    private void getData() {
        initFragments();
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) binding.bottomNavigation.getChildAt(0);

        // Each icon is resized to 48 dp in pixels, e.g. 96 px at density 2.0; the listener,
        // shift-mode and selection calls inside the loop repeat once per item.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, displayMetrics);
            iconView.setLayoutParams(layoutParams);
            binding.bottomNavigation.setItemIconTintList(null);
            binding.bottomNavigation.setOnNavigationItemSelectedListener(onNavigationItemReselectedListener);
            BottomNavigationViewHelper.disableShiftMode(binding.bottomNavigation);
            // Selecting imgMotor fires the listener, which does nothing because active already
            // equals fragment1.
            binding.bottomNavigation.setSelectedItemId(R.id.imgMotor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receivers that onCreate registers unconditionally.
        unregisterReceiver(smsSentReceiver);
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(intentReceiver);
        isOnBackGround= true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, stop and destroy mark the screen as backgrounded; start, resume and restart clear
        // the flag.
        isOnBackGround = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnBackGround = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOnBackGround = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnBackGround = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isOnBackGround = false;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing beyond the default state saving.
        super.onSaveInstanceState(outState);
    }
}
