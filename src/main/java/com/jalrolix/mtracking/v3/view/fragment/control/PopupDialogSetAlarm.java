/*
 * Shows a dialog that switches one device alarm setting on or off. It hands the resulting command
 * to a DialogAlarmListener, either as a bare GPRS command or as a password-prefixed SMS command.
 * newInstances stores the listener, mode, device type and a mode-specific title. onCreateDialog
 * then builds the view, wires every button to one shared click listener and selects GPRS by
 * default. All of this state, including the chosen channel, lives in static fields, so every
 * instance reads whatever the latest newInstances call or button press wrote. The send button
 * reads the toggle, the channel and, for SMS, the password, then dismisses the dialog before
 * calling back.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogAlarmListener;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDialogSetAlarm extends DialogFragment {

    /**
     * Mode values passed to newInstances; each one selects the dialog title and which command the
     * send button builds.
     */
    public static final int SET_ALARM_VIBRATE = 0;
    public static final int SET_ALARM_UNLOCK = 1;
    public static final int SET_PROTECT_MODE = 2;

    /**
     * These are held statically rather than per instance, so a second dialog created before the
     * first is shown overwrites the first one's title, mode, device type, channel and listener.
     */
    private static String title;
    private static int mode;
    private static int deviceType;
    private static int type;
    private static DialogAlarmListener dialogAlarmListener;

    /**
     * Channel values stored in type: TYPE_GPRS sends a bare KEY=value command, while TYPE_SMS
     * prefixes it with SET and the password.
     */
    public final static int TYPE_GPRS = 0;
    public final static int TYPE_SMS = 1;

    ImageButton buttonLoadCurrentPass;
    LinearLayout layoutCurrentPass;
    Button buttonGPRS, buttonSMS;
    EditText editTextCurentPass;
    ToggleButton toggleButton;

    /**
     * Fills the shared static state. The title comes from the activity held by BaseDialogFragment,
     * so that activity must already be set. A mode outside the three constants leaves the previous
     * dialog's title in place.
     */
    public static PopupDialogSetAlarm newInstances(LayoutInflater m_inflater, Activity const_Activity,
                                                   int mode, int devicetype, DialogAlarmListener listener) {
        PopupDialogSetAlarm frg = new PopupDialogSetAlarm();

        frg.setDialogListener(listener);
        frg.setMode(mode);
        frg.setDeviceType(devicetype);

        // set title
        switch (mode) {
            case SET_ALARM_VIBRATE:
                frg.setTitle(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_setalarm_vibrate_title));
                break;
            case SET_ALARM_UNLOCK:
                frg.setTitle(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_setalarm_acc_title));
                break;
            case SET_PROTECT_MODE:
                frg.setTitle(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_setalarm_protect_title));
                break;
        }
        return frg;
    }

    /**
     * Static because the click listener reads the channel through the class; setType and
     * setTypeRef write the same field.
     */
    public static int getType() {
        return type;
    }

    public static void setTypeRef(int type) {
        PopupDialogSetAlarm.type = type;
    }

    /**
     * Each instance setter in this class forwards to its static Ref variant, so the value it sets
     * is seen by every instance.
     */
    public void setType(int type) {
        setTypeRef(type);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public static void setDeviceTypeRef(int deviceType) {
        PopupDialogSetAlarm.deviceType = deviceType;
    }

    public void setDeviceType(int deviceType) {
        setDeviceTypeRef(deviceType);
    }

    public int getMode() {
        return mode;
    }

    public static void setModeRef(int mode) {
        PopupDialogSetAlarm.mode = mode;
    }

    public void setMode(int mode) {
        setModeRef(mode);
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String title) {
        PopupDialogSetAlarm.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    /**
     * Style and cancelability are set before super.onCreate, so the frameless translucent theme is
     * in place when the dialog is built. MainHomeFragmentNew's click flag is set to false each
     * time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate the dialog layout
        View view = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_set_alarm, null, false);
        TextView titleText = (TextView) view.findViewById(R.id.title_popup_dialog);
        titleText.setText(this.title);
        Button button = (Button) view.findViewById(R.id.buttonSend);
        Button buttonClose = (Button) view.findViewById(R.id.buttonCancel);
        buttonGPRS = (Button) view.findViewById(R.id.buttonGPRS);
        buttonSMS = (Button) view.findViewById(R.id.buttonSMS);
        toggleButton = (ToggleButton) view.findViewById(R.id.toggle);
        layoutCurrentPass = (LinearLayout) view.findViewById(R.id.layoutCurrentPassword);
        buttonLoadCurrentPass = (ImageButton) view.findViewById(R.id.buttonLoadPassCurrentPass);
        editTextCurentPass = (EditText) view.findViewById(R.id.edtCurrentpass);
        // set on click listener
        button.setOnClickListener(onClickListener);
        buttonClose.setOnClickListener(onClickListener);
        buttonGPRS.setOnClickListener(onClickListener);
        buttonSMS.setOnClickListener(onClickListener);
        buttonLoadCurrentPass.setOnClickListener(onClickListener);
        // Set default state
        this.setType(TYPE_SMS);
        // type is forced to SMS first because setTypeMode returns early when the requested channel
        // is already current. Without this, a leftover static GPRS value would skip the styling
        // and leave the password row as the layout defines it. The call must come after the
        // findViewById calls, since it touches those views.
        setTypeMode(TYPE_GPRS);
        builder.setView(view);
        return builder.create();
    }

    /**
     * One listener serves all five buttons and switches on the view id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cmd = "";
            switch (v.getId()) {
                // send command
                case R.id.buttonSend:
                    // An SMS send requires checkInput to pass; on failure a toast is shown and the
                    // dialog stays open.
                    if (PopupDialogSetAlarm.getType() == PopupDialogSetAlarm.TYPE_SMS) {
                        if (checkInput()) {
                            dismiss();
                            // build the SMS command for the current mode
                            switch (mode) {
                                // For example, password 123456 with the toggle checked gives
                                // SET,123456,VIBALARMON=1 on device type 1, and SET,123456,VIB=1
                                // on any other device type.
                                case SET_ALARM_VIBRATE:
                                    if (getDeviceType() == 1) {
                                        cmd = "SET," + editTextCurentPass.getEditableText().toString() + ",VIBALARMON=" + (toggleButton.isChecked() ? 1 : 0);
                                    } else {
                                        cmd = "SET," + editTextCurentPass.getEditableText().toString() + ",VIB=" + (toggleButton.isChecked() ? 1 : 0);
                                    }
                                    break;
                                case SET_ALARM_UNLOCK:
                                    if (getDeviceType() == 1) {
                                        cmd = "SET," + editTextCurentPass.getEditableText().toString() + ",ACCALARMON=" + (toggleButton.isChecked() ? 1 : 0);
                                    } else {
                                        cmd = "SET," + editTextCurentPass.getEditableText().toString() + ",ACCALARM=" + (toggleButton.isChecked() ? 1 : 0);
                                    }
                                    break;
                                // Protect mode sends only LOCK or UNLOCK with no password, though
                                // checkInput still has to pass first.
                                case SET_PROTECT_MODE:
                                    cmd = toggleButton.isChecked() ? "LOCK" : "UNLOCK";
                                    break;
                            }
                            // This call is reached for every mode, so a mode outside the three
                            // cases passes an empty command. The last argument is 1 on this path
                            // whatever the toggle says.
                            dialogAlarmListener.doAccept(cmd, PopupDialogSetAlarm.getType(), 1);
                        }
                    } else if (PopupDialogSetAlarm.getType() == PopupDialogSetAlarm.TYPE_GPRS) {
                        // GPRS skips the password check and sends only the KEY=value part. For
                        // example, an unchecked toggle in unlock mode on a device type other than
                        // 1 gives ACCALARM=0.
                        dismiss();
                        switch (mode) {
                            case SET_ALARM_VIBRATE:
                                if (getDeviceType() == 1) {
                                    cmd = "VIBALARMON=" + (toggleButton.isChecked() ? 1 : 0);
                                } else {
                                    cmd = "VIB=" + (toggleButton.isChecked() ? 1 : 0);
                                }
                                dialogAlarmListener.doAccept(cmd, PopupDialogSetAlarm.getType(), 1);
                                break;
                            case SET_ALARM_UNLOCK:
                                if (getDeviceType() == 1) {
                                    cmd = "ACCALARMON=" + (toggleButton.isChecked() ? 1 : 0);
                                } else {
                                    cmd = "ACCALARM=" + (toggleButton.isChecked() ? 1 : 0);
                                }
                                dialogAlarmListener.doAccept(cmd, PopupDialogSetAlarm.getType(), 1);
                                break;
                            case SET_PROTECT_MODE:
                                // Protect mode over GPRS carries no command text; the on or off
                                // state travels in the third argument instead, 1 for checked and 0
                                // for unchecked. A mode outside the three cases makes no callback
                                // on this path.
                                dialogAlarmListener.doAccept("", PopupDialogSetAlarm.getType(), (toggleButton.isChecked() ? 1 : 0));
                                break;
                        }
                    }
                    break;

                // cancel dialog
                case R.id.buttonCancel:
                    // Dismisses first, then notifies the listener through doCancel.
                    dismiss();
                    dialogAlarmListener.doCancel();
                    break;

                // send type GPRS
                case R.id.buttonGPRS:
                    setTypeMode(PopupDialogSetAlarm.TYPE_GPRS);
                    break;

                // send type SMS
                case R.id.buttonSMS:
                    setTypeMode(PopupDialogSetAlarm.TYPE_SMS);
                    break;

                // load password
                case R.id.buttonLoadPassCurrentPass: {
                    // Copies the password held in SafeOneSharePreference into the password field.
                    String passDevice = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (passDevice != null && !passDevice.isEmpty()) {

                    }
                    editTextCurentPass.setText("" + passDevice);
                    break;
                }
            }
        }
    };


    /**
     * Checks run in order and stop at the first failure, each with its own toast.
     * StringUtility.isEmptyPass decides emptiness; after that the text must be exactly 6
     * characters, so both 12345 and 1234567 are rejected.
     */
    public boolean checkInput() {
        if (StringUtility.isEmptyPass(editTextCurentPass) == true) {
            Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_current_pass_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editTextCurentPass.getEditableText().toString().length() != 6) {
            Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_current_pass_not_six_length), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void setTypeMode(int type) {
        // Choosing the channel that is already selected does nothing, which is why onCreateDialog
        // primes type before the first call.
        if (this.getType() == type) return;
        this.setType(type);
        // The chosen button gets a blue background with white text, and the other gets gray with
        // black. The password row is visible only for SMS. A value other than the two constants is
        // stored but changes nothing on screen.
        switch (this.getType()) {
            case TYPE_GPRS:
                buttonGPRS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_blue));
                buttonGPRS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.white));
                buttonSMS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_gray));
                buttonSMS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.black));
                layoutCurrentPass.setVisibility(View.GONE);
                break;
            case TYPE_SMS:
                buttonGPRS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_gray));
                buttonGPRS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.black));
                buttonSMS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_blue));
                buttonSMS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.white));
                layoutCurrentPass.setVisibility(View.VISIBLE);
                break;
        }
    }

    public DialogAlarmListener getDialogListener() {
        return dialogAlarmListener;
    }

    /**
     * Static like the rest of the state, so the listener from the latest newInstances call
     * receives every click result.
     */
    public static void setDialogListenerRef(DialogAlarmListener dialogAlarmListener) {
        PopupDialogSetAlarm.dialogAlarmListener = dialogAlarmListener;
    }

    public void setDialogListener(DialogAlarmListener listener) {
        setDialogListenerRef(listener);
    }
}
