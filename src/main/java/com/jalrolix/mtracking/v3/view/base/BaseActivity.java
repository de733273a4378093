package com.jalrolix.mtracking.v3.view.base;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.UtilsView;

/**
 * Base of the app's screens: the back key goes to onKeyBack, and the progress dialog and keyboard
 * helpers are shared by the screens and the dialogs they open.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first screens (splash, login) run before HomeActivity sets the application context,
        // while models and helpers already read it.
        if (GlobalInfo.getInstance().getAppContext() == null) {
            GlobalInfo.getInstance().setAppContext(getApplicationContext());
        }
    }

    /**
     * Back key hook: each screen decides whether Back closes it, asks twice before exiting, or
     * leaves a mode first.
     */
    public abstract void onKeyBack();

    /**
     * Only the Back key is taken here; onBackPressed is left alone, since screens that override it
     * apply their own rule after super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showProgressDialog() {
        showProgressDialog(getResources().getString(R.string.TEXT_LOADING));
    }

    /**
     * Only one dialog exists at a time: a call while one is showing does nothing, so the given text
     * is not applied then. The dialog is UtilsView's, so a close from either API closes it.
     */
    public void showProgressDialog(String text) {
        if (!UtilsView.isShowingProgress()) {
            // The user cannot dismiss the dialog, so only closeProgressDialog removes it.
            UtilsView.showProgressDialog(this, text, null);
        }
    }

    public void closeProgressDialog() {
        UtilsView.closeProgressDialog();
    }

    /**
     * show key board
     *
     * @param edView view to focus
     */
    public void showKeyBoard(EditText edView) {
        UtilsView.showKeyboard(this, edView);
    }

    /**
     * show key board, reporting the outcome to resultReceiver (resultCode
     * InputMethodManager.RESULT_UNCHANGED_SHOWN, RESULT_SHOWN, ...)
     *
     * @param edView view to focus
     */
    public void showKeyBoard(EditText edView, ResultReceiver resultReceiver) {
        if (edView != null) {
            edView.setFocusable(true);
            edView.setFocusableInTouchMode(true);
            edView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edView, InputMethodManager.SHOW_IMPLICIT, resultReceiver);
        }
    }

    /**
     * hide key board
     *
     * @param edView view holding the window token
     */
    public void hideKeyBoard(EditText edView) {
        UtilsView.hideKeyboard(this, edView);
    }

    /**
     * Analytics event. No analytics service is linked into this build, so the event is only
     * logged.
     */
    public void sendGAAction(String category, String action, String label) {
        SmartLog.logInfo(TAG, "GA event: " + category + " / " + action + " / " + label);
    }

    /**
     * Marker icon of the vehicle's state, the same mapping the map screens use for their bitmaps.
     * A state outside 0..6 gets the no-information icon.
     */
    public int getIconRS(TransportModel transportModel) {
        switch (transportModel.getState()) {
            case 1:
                return R.mipmap.ic_motor_run;
            case 2:
                return R.mipmap.ic_motor_stop;
            case 3:
                return R.mipmap.ic_motor_park;
            case 4:
                return R.mipmap.ic_motor_lost_gps;
            case 5:
                return R.mipmap.ic_motor_hibernate;
            case 6:
                return R.mipmap.ic_motor_lost_gprs;
            case 0:
            default:
                return R.mipmap.ic_motor_no_infor;
        }
    }
}
