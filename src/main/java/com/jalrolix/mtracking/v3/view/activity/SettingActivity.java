/*
 * Shows the settings screen and stores its choices: the reload period for tracking info, the map
 * type, and an optional six-character device password, plus a change-password dialog that talks to
 * the server. onCreate gets the preference store and then calls init, which fills the fields from
 * stored values, sets fonts and wires up the save button and the map spinner. Pressing save runs
 * validateInput first, and only if it passes does saveData run, which writes to the preference
 * store, passes the period to MTrackingActivityNew and closes the screen. The map choice is read
 * from the spinner only at save time, through SourceAdapter, whose positions match its list of
 * UnitChange entries.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.listener.ChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.UnitChange;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.ChangePassDialogFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity thiet lap thong tin
 */
public class SettingActivity extends BaseActivity {

    /**
     * Holds the reload period as text; validateInput requires it to parse to an integer from 10 to
     * 120 before saveData parses it again.
     */
    private EditText edTimeReloadTrs;
    private Spinner sourceSpinner;
    /**
     * Supplies the spinner rows from its own UnitChange list; saveData turns the spinner position
     * back into a UnitChange through it.
     */
    private SourceAdapter sourceAdapter;
    /**
     * Map type read from preferences in init and used only to pick the starting spinner row.
     */
    private int mapType;
    private Button btSetting;
    /**
     * Assigned in onCreate before init runs; saveData and the change-password callbacks read and
     * write through it.
     */
    SafeOneSharePreference soSharePreference;
    /**
     * Prefilled with the stored device password, so leaving both password fields untouched saves
     * the same value again.
     */
    private EditText edPassDevice;
    private EditText edCfPassDevice;

    // font type cho cac view
    private TextView textViewAppConfigTitle;
    private TextView textViewPickMapTitle;
    private TextView textViewPickMapDescript;
    private TextView textViewTimeReloadInfo;
    private TextView textViewTimeReloadDescript;
    private TextView textViewUserInfo;
    private TextView textViewChangePassTitle;
    private TextView textViewChangePassDescript;
    private TextView textViewSetDevicePassTitle;
    private TextView textViewSetDevicePassDescrip;
    private TextView textViewPassTitle;
    private TextView textViewPassConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_view);

        // Must be assigned before init, because the button and dialog handlers set up there read
        // this field.
        soSharePreference = SafeOneSharePreference.getInstance(this);
        init();
    }

    /**
     * Writes the reload period, device password and map type, then closes the screen. It parses
     * the period with no try, so it relies on validateInput having passed; the save button's
     * handler calls the two in that order.
     */
    private void saveData() {
        int timeReloadTrs = Integer.parseInt(edTimeReloadTrs.getEditableText().toString());
        soSharePreference.putTimeReloadInfoTrs(timeReloadTrs);
        // Besides storing the value, passes it to MTrackingActivityNew through its static setter.
        MTrackingActivityNew.setTimeLoad(timeReloadTrs);

        // A field that is blank after trimming leaves the stored password unchanged, so clearing
        // both fields does not erase it; the untrimmed text is what gets stored.
        if (!StringUtility.isEmpty(edPassDevice.getEditableText().toString().trim())) {
            soSharePreference.putPasswordDevice(edPassDevice.getEditableText().toString());
        }
        // The spinner position indexes straight into the adapter's list; for example, position 1
        // gives the second UnitChange from DataManager.genMapType.
        UnitChange unit = sourceAdapter.getUnitSelected(sourceSpinner.getSelectedItemPosition());
        soSharePreference.putMapType(unit.getValue());

        finish();
    }

    /**
     * Validate data input
     *
     * @return true if the input is valid
     */
    private boolean validateInput() {
        String timeLoadTrs = edTimeReloadTrs.getEditableText().toString();

        // validate time reload info
        if (timeLoadTrs.isEmpty()) {
            Toast.makeText(SettingActivity.this, getResources().getString(R.string
                    .text_empty_time_reload_info), Toast.LENGTH_SHORT).show();
            // Opens the keyboard on the empty field so the user can type the period straight away.
            showKeyBoard(edTimeReloadTrs);
            return false;
        }
        // parseInt rejects non-digits, spaces and values beyond int range, such as "12a" or
        // "99999999999", and these land in the catch with the format message. A parsed number must
        // then lie in 10..120 inclusive, so "9" fails and "120" passes.
        try {
            int time = Integer.parseInt(timeLoadTrs);
            if (time < 10 || time > 120) {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string
                        .text_invalid_reload_period_time), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception ex) {
            SmartLog.logExeption(ex);
            Toast.makeText(SettingActivity.this, getResources().getString(R.string
                    .text_invalid_form_time), Toast.LENGTH_SHORT).show();
            return false;
        }
        // validate password
        String passDevice = edPassDevice.getEditableText().toString();
        String cfPassDevice = edCfPassDevice.getEditableText().toString();

        //neu mat khau la rong
        if (StringUtility.isEmpty(passDevice) && StringUtility.isEmpty(cfPassDevice)) {
            // Both fields empty counts as valid: no device password is set or changed.
            return true;
        } else {
            // Checks run in a fixed order (first field empty, its length, confirm field empty, its
            // length, then equality), and the first failure shows its own message and stops.
            if (StringUtility.isEmpty(passDevice)) {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_empty_pass_device),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            // Length must be exactly 6, so "12345" and "1234567" are both rejected.
            if (passDevice.length() != 6) {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string
                        .text_six_character_length_password_device_oldpass), Toast.LENGTH_SHORT).show();
                return false;
            }

            if (StringUtility.isEmpty(cfPassDevice)) {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_empty_confirm_pass_device),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            if (cfPassDevice.length() != 6) {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string
                        .text_six_character_length_password), Toast.LENGTH_SHORT).show();
                return false;
            }
            // The match is case-sensitive, so "abcDEF" does not confirm "ABCdef". Only the first
            // field's text is stored.
            if (!passDevice.equals(cfPassDevice)) {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string
                        .text_password_and_confirm_pass_not_equal), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Public with a single View argument, the form an XML android:onClick handler takes; it just
     * closes the screen.
     */
    public void onClickHeader(View v) {
        finish();
    }

    /**
     * Opens ChangePassDialogFragment; the server call happens only when the dialog calls doAccept
     * with the old and new passwords.
     */
    public void onClickChangePassword(View view) {
        ChangePassDialogFragment.newInstance(getLayoutInflater(), this, "", new ChangePasswordListener() {

            @Override
            public void doAccept(String oldPassword, String newPassword) {
                // The progress dialog opened here is closed at the end of both processResponse
                // callbacks.
                showProgressDialog();
                // Sends the stored request token and user id along with both passwords.
                ApiController.doChangePassword(SettingActivity.this, soSharePreference.getRequestToken(),
                        soSharePreference.getUserId(), oldPassword, newPassword, new ResponseListener() {
                            @Override
                            public void processResponse(int errorKey) {
                                // This int overload is the request-failure path; errorKey is not
                                // examined, so every such failure shows the same message.
                                Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_change_password_fail),
                                        Toast.LENGTH_SHORT).show();
                                closeProgressDialog();
                            }

                            @Override
                            public void processResponse(String response) {
                                try {
                                    // Only resultCode decides the outcome; a body that is not a
                                    // JSON object throws JSONException and shows the generic
                                    // failure toast.
                                    JSONObject jsonRes = new JSONObject(response);
                                    int resultCode = ParserUtility.getIntValue(jsonRes, "resultCode");
                                    switch (resultCode) {
                                        case 1: {
                                            // On success the server returns a new token, which
                                            // replaces the stored request token, so the next
                                            // getRequestToken call reads it.
                                            String newToken = ParserUtility.getStringValue(jsonRes, "token");
                                            soSharePreference.putRequestToken(newToken);
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_change_password_success), "", null);
                                            break;
                                        }
                                        // Each known negative code maps to its own message; -1 and
                                        // -2 share one, and any other code, 0 included, gets the
                                        // generic failure text.
                                        case -5: {
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_info_not_correct), "", null);
                                            break;
                                        }
                                        case -7: {
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_new_password_contain_vietnamese), "", null);
                                            break;
                                        }
                                        case -8: {
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_new_password_contain_space), "", null);
                                            break;
                                        }
                                        case -9: {
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_password_invalid_admin_account), "", null);
                                            break;
                                        }
                                        case -11: {
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_password_is_inuse), "", null);
                                            break;
                                        }
                                        case -1:
                                        case -2: {
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_invalid_account_info), "", null);
                                            break;
                                        }
                                        default: {
                                            DialogUtility.showDialogAlert(SettingActivity.this, "",
                                                    getResources().getString(R.string.text_change_password_fail), "", null);
                                            break;
                                        }

                                    }
                                } catch (JSONException ex) {
                                    SmartLog.logExeption(ex);
                                    Toast.makeText(SettingActivity.this, getResources().getString(R.string
                                                    .text_change_password_fail),
                                            Toast.LENGTH_SHORT).show();
                                }
                                // Runs after both the switch and the catch, so the progress dialog
                                // closes whether or not parsing succeeded.
                                closeProgressDialog();
                            }
                        });
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Ham khoi tao du lieu
     */
    private void init() {
        btSetting = (Button) findViewById(R.id.bt_setting);

        edTimeReloadTrs = (EditText) findViewById(R.id.ed_time_content_reload_info);
        // Shows the period currently held by MTrackingActivityNew rather than a value read from
        // preferences.
        edTimeReloadTrs.setText("" + MTrackingActivityNew.getTimeUpdateInfo());

        edPassDevice = (EditText) findViewById(R.id.ed_password_device);
        edCfPassDevice = (EditText) findViewById(R.id.ed_confirm_password_device);

        // A second getInstance call on the same context; the password read here seeds both
        // password fields.
        SafeOneSharePreference shareF = SafeOneSharePreference.getInstance(this);
        String passwordDevice = shareF.getPasswordDevice();
        // A missing password becomes an empty string, so both fields start blank and validateInput
        // treats them as no password.
        if (passwordDevice == null) {
            passwordDevice = "";
        }
        edPassDevice.setText(passwordDevice);
        edCfPassDevice.setText(passwordDevice);

        //set font type
        textViewAppConfigTitle = (TextView) findViewById(R.id.appConfigTittle);
        textViewPickMapTitle = (TextView) findViewById(R.id.pickMapTitle);
        textViewPickMapDescript = (TextView) findViewById(R.id.pickMapDescription);
        textViewTimeReloadInfo = (TextView) findViewById(R.id.timeReloadTitle);
        textViewTimeReloadDescript = (TextView) findViewById(R.id.timeReloadDescription);
        textViewUserInfo = (TextView) findViewById(R.id.userInfoTitle);
        textViewChangePassTitle = (TextView) findViewById(R.id.changePasswordTitle);
        textViewChangePassDescript = (TextView) findViewById(R.id.changePassworDescription);
        textViewSetDevicePassTitle = (TextView) findViewById(R.id.setDevicePassTitle);
        textViewSetDevicePassDescrip = (TextView) findViewById(R.id.setDevicePassDescription);
        textViewPassTitle = (TextView) findViewById(R.id.tv_password_device);
        textViewPassConfirm = (TextView) findViewById(R.id.tv_confirm_password_device);

        // Titles get the bold face; descriptions and the two password labels get the regular face.
        textViewAppConfigTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Bold.ttf"));
        textViewPickMapTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Bold.ttf"));
        textViewPickMapDescript.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        textViewTimeReloadInfo.setTypeface(FontTypeface.getTypecace(this, "Roboto-Bold.ttf"));
        textViewTimeReloadDescript.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        textViewUserInfo.setTypeface(FontTypeface.getTypecace(this, "Roboto-Bold.ttf"));
        textViewChangePassTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Bold.ttf"));
        textViewChangePassDescript.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        textViewSetDevicePassTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Bold.ttf"));
        textViewSetDevicePassDescrip.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        textViewPassTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        textViewPassConfirm.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));

        // Saving is gated by validateInput; on failure its toast explains why and the screen stays
        // open.
        btSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInput()) {
                    saveData();
                    // This toast is shown after saveData has already called finish.
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_save_alert), Toast.LENGTH_SHORT).show();
                }
            }
        });
        sourceSpinner = (Spinner) findViewById(R.id.SpinnerSelectMapType);
        // Selections are ignored here; the chosen row is read from the spinner only in saveData.
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Rows use the standard platform spinner layouts, which display the text getItem returns.
        sourceAdapter = new SourceAdapter(this, android.R.layout.simple_spinner_item);
        sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sourceSpinner.setAdapter(sourceAdapter);
        // The list is filled after setAdapter; setListData calls notifyDataSetChanged so the
        // spinner refreshes.
        sourceAdapter.setListData(DataManager.genMapType());

        mapType = shareF.getMapType();

        // Maps the stored type to a fixed row (VTMAP_TYPE to 0, GMAP_TYPE to 1), so this must
        // match the order DataManager.genMapType returns. Any other value leaves the spinner's
        // current selection in place.
        switch (mapType) {
            case Constants.VTMAP_TYPE:
                sourceSpinner.setSelection(0);
                break;
            case Constants.GMAP_TYPE:
                sourceSpinner.setSelection(1);
                break;
            default:
                break;
        }
    }

    /**
     * Overrides getItem and getCount to read from listUnitChange, so ArrayAdapter's own item list
     * is never used; each row shows a UnitChange name.
     */
    class SourceAdapter extends ArrayAdapter<CharSequence> {
        ArrayList<UnitChange> listUnitChange;

        public SourceAdapter(
                Context context,
                int textViewResourceId) {
            super(context, textViewResourceId);
        }

        /**
         * Replaces rather than appends: it copies the given entries into its own list, so adding
         * to or removing from the caller's list later is not seen until this is called again.
         */
        public void setListData(ArrayList<UnitChange> listUnitChange) {
            if (this.listUnitChange == null) {
                this.listUnitChange = new ArrayList<UnitChange>();
            }
            this.listUnitChange.clear();
            this.listUnitChange.addAll(listUnitChange);
            notifyDataSetChanged();
        }

        public UnitChange getUnitSelected(int pos) {
            // pos must lie within 0..getCount()-1; a list that was never set gives null.
            return listUnitChange != null ? listUnitChange.get(pos) : null;
        }

        @Override
        public CharSequence getItem(int position) {
            // Before setListData runs, the adapter reports zero rows and an empty label.
            return listUnitChange != null ? listUnitChange.get(position).getName() : "";
        }

        @Override
        public int getCount() {
            return listUnitChange != null ? listUnitChange.size() : 0;
        }
    }

    /**
     * The back key just closes the screen without saving.
     */
    @Override
    public void onKeyBack() {
        finish();
    }
}
