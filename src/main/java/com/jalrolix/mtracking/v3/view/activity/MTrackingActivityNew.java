/*
 * Runs the main tracking screen. On creation it sets the map projection and server address and
 * loads the reload interval from preferences. It then places MainHomeFragmentNew in the content
 * frame, registers receivers for SMS results and incoming messages, and builds the image cache and
 * fetcher. Afterwards it holds the selected TransportModel and saves it to preferences, and passes
 * header and menu clicks to the fragment or to other activities. Logout and invalid-token paths
 * always end in LoginActivity, and the lifecycle callbacks keep isOnBackGround up to date.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.code.microlog4android.config.PropertyConfigurator;
import com.jalrolix.maps.util.AppInfo;
import com.jalrolix.maps.util.MapConfig;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.controller.DialogController;
import com.jalrolix.mtracking.v3.controller.UserController;
import com.jalrolix.mtracking.v3.listener.AsyncTaskListener;
import com.jalrolix.mtracking.v3.listener.ConfirmListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.AccessoryMaintenance;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.Utils;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageCache;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MTrackingActivityNew  extends BaseActivity {
   
  
    public static final String HTTP_CACHE_DIR = "CacheHttpCharging";
    public static final String IMAGE_CACHE_DIR = "CacheImageCharging";


    private LinearLayout buttonHeaderRight;

    /**
     * Action strings for the two SMS result PendingIntents; the receivers registered in onCreate
     * filter on these same strings, so the two must stay equal.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";

    public PendingIntent sentPI;
    public PendingIntent deliveredPI;
    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;
    IntentFilter intentFilter;
    /**
     * Set to false in onStart, onResume and onRestart, and to true in onPause, onStop and
     * onDestroy, so it is true from pause until the screen returns.
     */
    public boolean isOnBackGround;
    Toast toast;
    String msgBody;
    String recipient;
   
    private TextView textViewTittle;
    public TransportModel currentTransportModel;
    public ImageFetcher mImageFetcher;

    public int mImageThumbSize;
    public int mImageThumbSpacing;
    public ImageCache.ImageCacheParams cacheParams;
    public File mHttpCacheDir;
   

    private RelativeLayout layoutLoading;
    private Fragment currentFragment;

    private long preTimeStamp;

    /**
     * Reload interval kept in a static volatile field, so any class and thread sees the latest
     * value without an instance; onCreate seeds it from preferences and never leaves it below 10.
     */
    private static volatile int timeUpdateInfo;
    
   
    
    public static int getTimeUpdateInfo() {
        return timeUpdateInfo;
    }

    public static void setTimeUpdateInfo(int mTimeUpdateInfo) {
        timeUpdateInfo = mTimeUpdateInfo;
    }

    
    SafeOneSharePreference safeOneSharePreference;

    /**
     * Order matters here: setContentView must run before initComponents looks up views, and
     * initComponents must run before showContent writes the title text.
     */
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // 4326 is the EPSG code for WGS 84 latitude/longitude.
        MapConfig.changeSRS(4326);
        // Server host comes from Utils.decryptPath and uses plain http on port 80.
        AppInfo.setServerAddress("http", Utils.decryptPath("=4mduMHch1GblRHdllmd"),
                80);
        PropertyConfigurator.getConfigurator(this).configure();
        // The activity is stored as both the activity context and the app context in GlobalInfo.
        GlobalInfo.getInstance().setActivityContext(this);
        GlobalInfo.getInstance().setAppContext(this);
        
        /*
         *init setting preference
         */
        safeOneSharePreference = SafeOneSharePreference.getInstance(this);
        setTimeUpdateInfo(safeOneSharePreference.getTimeReloadInfoTrs());
        // Values under 10 are replaced by 15 in both preferences and the static field; a stored 5
        // becomes 15, while a stored 12 is kept.
        if(getTimeUpdateInfo()<10){
            safeOneSharePreference.putTimeReloadInfoTrs(15);
            setTimeUpdateInfo(15);
        }

        currentFragment = new MainHomeFragmentNew();
        setContentView(R.layout.content_frame);
      
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment)
                .commit();

        // Both PendingIntents use request code 0 but different actions, so they stay distinct;
        // when an SMS is sent with them, the system broadcasts the send and delivery results to
        // the two receivers below.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("SMS_RECEIVED_ACTION");
        // Listens for broadcasts with the plain action string "SMS_RECEIVED_ACTION";
        // intentReceiver shows their "sms" extra as a toast.
        registerReceiver(intentReceiver, intentFilter);
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Success and each listed send error close the progress dialog the same way; any
                // other result code leaves the dialog open.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        closeProgressDialog();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        closeProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        };

        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Delivery succeeded or was cancelled: either way the progress dialog is closed.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        closeProgressDialog();
                        break;
                    case Activity.RESULT_CANCELED:
                        closeProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        };
        // These registrations are paired with the unregister calls in onDestroy, which removes all
        // three receivers.
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
       
        recipient = safeOneSharePreference.getDefaultVehicleReg();

        initComponents();
        // Reads the vehicle passed under the "mapactivity" extra; if it is absent, null goes
        // through and only the field is cleared.
        showContent((TransportModel) getIntent().getParcelableExtra("mapactivity"));

        BaseDialogFragment.setActivity(this);
        BaseDialogFragment.setLayoutInflater(getLayoutInflater());
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        
        
       
        // Dimensions for grid view images
        mImageThumbSize = getResources()
                .getDimensionPixelSize(R.dimen.image_thumbnail_size);
        mImageThumbSpacing = getResources()
                .getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        mImageThumbSize = 600;
        mImageThumbSpacing = 1;
        mHttpCacheDir = ImageCache.getDiskCacheDir(this, HTTP_CACHE_DIR);
        
        // With no disk cache directory the user gets a full-memory popup with empty handlers, and
        // mImageFetcher and cacheParams stay null.
        if(mHttpCacheDir == null){
            String message = getResources().getString(
                    R.string.text_alert_full_memory);
            PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit), "", true,
                    getLayoutInflater(), MTrackingActivityNew.this,
                    new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                        }

                        @Override
                        public void doCancel() {
                        }
                    }).show(getSupportFragmentManager(), "");
        }else {
            // Set up the image data stores and sizes
            cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);

            // Allocate a cache of 25% of the available memory
            cacheParams.setMemCacheSizePercent(this, 0.25f);
            
            // The fetcher uses mImageThumbSize, which is 600 at this point, as its image size, and
            // shows a transparent drawable while loading.
            mImageFetcher = new ImageFetcher(this, mImageThumbSize, mHttpCacheDir);
            mImageFetcher.setLoadingImage(R.drawable.drawable_transparent);
            
            initImageFetcher();
        }
        
        isOnBackGround = false;
    }
    
    /**
     * Requires mImageFetcher and cacheParams to be set already, so it is only called from the else
     * branch of onCreate; the progress callbacks do nothing.
     */
    private void initImageFetcher(){
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams, new AsyncTaskListener() {
            @Override
            public void doOnProgress(Integer values) {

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
     * Only forwards to setTimeUpdateInfo; unlike onCreate, it neither checks the value nor writes
     * it to preferences.
     */
    public static void setTimeLoad(int timeType) {
        setTimeUpdateInfo(timeType);
    }

    String smsReceiver;
    private BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // If the extras lack "sms", Bundle.getString returns null and the concatenation shows
            // the text "null".
            if (arg1.getExtras() != null) {
                smsReceiver = arg1.getExtras().getString("sms");
                showToast(smsReceiver + "");
            }
        }
    };
   
   
  
    /**
     * Unregisters the same three receivers registered in onCreate; each must have been registered,
     * or unregisterReceiver throws.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsSentReceiver);
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(intentReceiver);
        isOnBackGround = true;

    }
    
    /**
     * The cast holds because currentFragment is only ever assigned a MainHomeFragmentNew in
     * onCreate.
     */
    public void onClickSetting(View v)
    {
        ((MainHomeFragmentNew) currentFragment).onClickSetting(v);
    }
   
    /**
     * Builds a new Toast on each call instead of reusing the toast field.
     */
    public void showToast(String message){Toast.makeText(this, message, Toast.LENGTH_SHORT).show();}

    private void initComponents() {
        layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        layoutLoading.setVisibility(View.GONE);
        textViewTittle = (TextView) findViewById(R.id.textviewHeader);
        textViewTittle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        buttonHeaderRight = (LinearLayout) findViewById(R.id.buttonHeaderRight);

    }
    
   

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showContent(TransportModel transportModel) {
        setCurrentTransportModel(transportModel);
    }

    /**
     * Writes the vehicle id, registration and device type to preferences; a null model clears the
     * field but leaves the title and the stored values as they were.
     */
    public void setCurrentTransportModel(TransportModel transportModel) {
        this.currentTransportModel = transportModel;

        if (transportModel != null) {
            textViewTittle.setText("" + transportModel.getRegisterNo());

            safeOneSharePreference.putVehicleId(transportModel.getId());
            safeOneSharePreference.putVehicleReg(transportModel.getRegisterNo() + "");
            safeOneSharePreference.putDefaultDeviceType(transportModel.getDeviceType());
        }
    }
  
    public void onClickEmail(View v){
    }
    
  

    /**
     * Exits only on a second back press within 2000 ms: a press at t=0 shows the toast, a press at
     * t=1500 finishes, and a press at t=2500 shows the toast again and restarts the window.
     */
    @Override
    public void onKeyBack() {
        long now = System.currentTimeMillis();
        if (now - preTimeStamp > 2000) {
            Toast.makeText(this, getResources().getString(R.string.ALERT_EXIT_APP), Toast.LENGTH_SHORT)
                    .show();
            preTimeStamp = now;
        } else {
            this.finish();
        }

    }
 
    /**
     * Returns true for every key, so keys other than back are consumed without any action.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
        }
        return true;
    }
    
    public void onClickSideBarButton(View v) {
     
    }

    /**
     * listData is filled only through setListAccessoryData; until then it is null and the click
     * does nothing.
     */
    public void onClickHeaderRightButton(View v) {
        if (currentFragment instanceof MainHomeFragmentNew) {
            if(listData != null){
                ((MainHomeFragmentNew) currentFragment).displayAccessoryPopup(listData);
            }
        } 
    }
    
    public void initSideBar(Bundle arg0){}
    
    public void loadData(){
    }
    
    ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listData ;
    /**
     * Stores the list reference as given; onClickHeaderRightButton later hands it to the
     * fragment's accessory popup.
     */
    public void setListAccessoryData(
            ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listData) {

        this.listData = listData;

    }
    
    /**
     * buttonHeaderRight is looked up in initComponents, so these toggles only work after onCreate
     * has run it.
     */
    public void showButtonHeaderRight() {
        buttonHeaderRight.setVisibility(View.VISIBLE);

    }

    public void hideButtonHeaderRight() {
        buttonHeaderRight.setVisibility(View.GONE);
    }
    
    public void onClickLogout(View v) {
        DialogController.showDialogConfirm(this, StringUtil.getString(R.string.TEXT_CONFIRM_LOGOUT),
                new ConfirmListener() {

                    @Override
                    public void doAccept() {
                        clearAndLogout();
                    }

                    @Override
                    public void doCancel() {

                    }
                });

    }

    public void onClickSettingMenu(View v) {
        startActivity(new Intent(MTrackingActivityNew.this, SettingActivity.class));
    }
    /**
     * Sends user id and request token to the server under a progress dialog. A resultCode of 1
     * clears the stored user; any other code only clears the login flag and shows a toast. Both
     * cases then open LoginActivity and finish.
     */
    public void clearAndLogout() {
        final SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference
                .getInstance(this);
        int userId = safeOneSharePreference.getUserId();
        String requestToken = safeOneSharePreference.getRequestToken();

        showProgressDialog(this.getResources().getString(R.string.LOGGING_OUT));
        UserController.getInstance().doLogout(this, userId, requestToken, new ResponseListener() {
            @Override
            public void processResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int resultCode = ParserUtility.getIntValue(obj, "resultCode");
                    //set status logout here
                    if (resultCode == 1) {
                        safeOneSharePreference.logoutUser();
                        closeProgressDialog();
                        safeOneSharePreference.putLoginStatus(false);
                        Intent intent = new Intent(MTrackingActivityNew.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                      
                    } else {
                        closeProgressDialog();
                        showToast("Token không hợp lệ");
                        safeOneSharePreference.putLoginStatus(false);
                        Intent intent = new Intent(MTrackingActivityNew.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    SmartLog.logExeption(e);
                    closeProgressDialog();
                    showToast(MTrackingActivityNew.this.getResources().getString(
                            R.string.ERROR));
                }
            }

            @Override
            public void processResponse(int errorCode) {
                closeProgressDialog();
                showToast(MTrackingActivityNew.this.getResources().getString(
                        R.string.text_connect_server_error));
            }
        });
    }
  
    /**
     * Only sets the login status to false, without the logoutUser call made on a successful
     * logout, then shows the re-login message and closes.
     */
    public void goToLoginByInvalidToken() {
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference
                .getInstance(this);
        safeOneSharePreference.putLoginStatus(false);
        startActivity(new Intent(this, LoginActivity.class));
        showToast(this.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR));
        this.finish();

    }
    
    /**
     * Same as the method above, but shows the caller's message instead of the stored one.
     */
    public void goToLoginByInvalidToken(String message) {
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference
                .getInstance(this);
        safeOneSharePreference.putLoginStatus(false);
        startActivity(new Intent(this, LoginActivity.class));
        showToast(message);
        this.finish();

    }
    
 

    public void onClickHelp(View view) {
        startActivity(new Intent(MTrackingActivityNew.this,HelpActivity.class));
    }

   
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Any returning activity result clears the fragment's static click flag; the request and
        // result codes are not read.
        if (currentFragment != null && currentFragment instanceof MainHomeFragmentNew) {
        	MainHomeFragmentNew.setIsClick(false);
        }
    }
   
   
    
   

    @Override
    protected void onPause() {
        super.onPause();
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
}
