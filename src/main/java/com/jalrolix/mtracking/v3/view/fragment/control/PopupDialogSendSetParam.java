/*
 * Shows a dialog in which the user picks device settings to change, then sends them either as a
 * GPRS payload or as an SMS command. newInstances stores the listener, the grouped commands, the
 * device type, command index, type and title in static fields. onCreateDialog inflates the layout,
 * and initView reveals one section per group and one row per chosen child. On Send, the click
 * listener runs the validators in a fixed order, then one of two builders walks listPair again,
 * reads the toggles and text fields, passes the string and mode to the listener, and dismisses.
 * The GPRS form is key=value pairs each ending in a semicolon; the SMS form starts with SET and
 * the current password, and puts a comma before each pair.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogSendCommandListener;
import com.jalrolix.mtracking.v3.model.Command;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.util.ArrayList;

/**
 * Every configuration field is static, so each instance reads whatever the most recent setter call
 * wrote. The setters, normally via newInstances, must run before the dialog is built, because
 * initView, the builders and the validators all iterate listPair directly.
 */
public class PopupDialogSendSetParam extends DialogFragment {
    /**
     * Receives doAccept with the built command and the send mode, or doCancel from the Cancel
     * button; shared by every instance.
     */
    private static DialogSendCommandListener dialogPopupListener;
    private static int deviceType;
    private static int commandIndex;
    private static int type;
    private static ArrayList<Command> listCommand;
    /**
     * Each pair holds a group command (first) and its child commands (second).
     * first.getTypeGroup() from 0 to 5 picks the section, and first.isChose() decides whether the
     * group's own value is shown and sent. For each chosen child, getTypeChild() from 0 to 3 picks
     * a row inside that section.
     */
    static ArrayList<Pair<Command, ArrayList<Command>>> listPair;
    private static String title;
    private static String confirmTitle;
    /**
     * Current send mode, TYPE_GPRS or TYPE_SMS; being static, it keeps the last mode from an
     * earlier dialog until initView resets it.
     */
    private static int typeSendMessage;
    public static final int TYPE_GPRS = 0;
    public static final int TYPE_SMS = 1;
    /**
     * TYPE_SET and TYPE_GET reuse the values 0 and 1 of the send-mode constants but form a
     * separate pair; nothing in this class branches on the value stored through setType.
     */
    public final static int TYPE_SET = 0;
    public final static int TYPE_GET = 1;
    /**
     * Section containers for groups 0 to 5, plus the current-password row that only SMS mode
     * shows. The builders look up toggles inside these containers, so one id such as
     * toggleVibrateSMS resolves to a different widget in each section.
     */
    LinearLayout layoutPassword;
    LinearLayout layoutOwenerNumber;
    LinearLayout layoutVibrate;
    LinearLayout layoutUnlock;
    LinearLayout layoutIllegalMove;
    LinearLayout layoutOverSpeed;
    LinearLayout layoutCurrentPassword;
    EditText editTextCurrentPass;
    ImageButton buttonLoadCurrentPass;
    EditText editTextNewPass;
    EditText editTextConfirmNewPass;
    EditText editTextOwnerNumber;
    /**
     * Radius and speed fields share the id editText and are told apart only by being looked up
     * inside layoutIllegalMove and layoutOverSpeed respectively.
     */
    EditText editTextRadius;
    EditText editTextSpeed;
    Button buttonGPRS;
    Button buttonSMS;
    TextView textViewGPRSAlert;

    /**
     * Fills the static configuration through the instance setters and returns a fragment that the
     * caller still has to show. The title is read from a string resource through
     * BaseDialogFragment's activity, which must already be set when this runs.
     */
    public static PopupDialogSendSetParam newInstances(LayoutInflater layoutInflater, Activity activity, int type, int deviceType,
                                                       int commandIndex, ArrayList<Pair<Command, ArrayList<Command>>> listPair,
                                                       DialogSendCommandListener dialogPopupListener) {
        PopupDialogSendSetParam out = new PopupDialogSendSetParam();
        out.setDialogListener(dialogPopupListener);
        out.setListPair(listPair);
        out.setDeviceType(deviceType);
        out.setCommandIndex(commandIndex);
        out.setType(type);
        // The title is resolved once here and shown by initView in the title text view.
        out.setTitle(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_setup_params));
        return out;
    }

    /**
     * Being static, it reports the mode last chosen in any instance, even after that dialog has
     * been dismissed.
     */
    public static int getTypeSendMessage() {
        return typeSendMessage;
    }

    /**
     * Each static Ref setter and its matching instance setter write the same static field; the
     * instance form only delegates, so either can be used with the same effect.
     */
    public static void setTypeSendMessageRef(int typeSendMessage) {
        PopupDialogSendSetParam.typeSendMessage = typeSendMessage;
    }

    public void setTypeSendMessage(int typeSendMessage) {
        setTypeSendMessageRef(typeSendMessage);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public static void setDeviceTypeRef(int deviceType) {
        PopupDialogSendSetParam.deviceType = deviceType;
    }

    public void setDeviceType(int deviceType) {
        setDeviceTypeRef(deviceType);
    }

    public int getCommandIndex() {
        return commandIndex;
    }

    public static void setCommandIndexRef(int commandIndex) {
        PopupDialogSendSetParam.commandIndex = commandIndex;
    }

    public void setCommandIndex(int commandIndex) {
        setCommandIndexRef(commandIndex);
    }

    public ArrayList<Pair<Command, ArrayList<Command>>> getListPair() {
        return listPair;
    }

    public static void setListPairRef(ArrayList<Pair<Command, ArrayList<Command>>> listPair) {
        PopupDialogSendSetParam.listPair = listPair;
    }

    public void setListPair(ArrayList<Pair<Command, ArrayList<Command>>> listPair) {
        setListPairRef(listPair);
    }

    public int getType() {
        return type;
    }

    public static void setTypeRef(int type) {
        PopupDialogSendSetParam.type = type;
    }

    public void setType(int type) {
        setTypeRef(type);
    }

    public ArrayList<Command> getListCommand() {
        return listCommand;
    }

    public static void setListCommandRef(ArrayList<Command> listCommand) {
        PopupDialogSendSetParam.listCommand = listCommand;
    }

    public void setListCommand(ArrayList<Command> listCommand) {
        setListCommandRef(listCommand);
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String title) {
        PopupDialogSendSetParam.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public static void setConfirmTitleRef(String confirmTitle) {
        PopupDialogSendSetParam.confirmTitle = confirmTitle;
    }

    public void setConfirmTitle(String confirmTitle) {
        setConfirmTitleRef(confirmTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before onCreateDialog builds the dialog. setCancelable lets the
        // user close the dialog without pressing Cancel, and MainHomeFragmentNew's click flag is
        // cleared as soon as the fragment is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflates with BaseDialogFragment's shared inflater and a null parent, so the layout's
        // root layout parameters are not applied. initView runs before builder.setView, so
        // listeners and visibility are in place when create() is called.
        View view = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_send_set_param_command, null, false);
        initView(view);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Binds the views, points all five buttons at the shared onClickListener, reveals sections
     * from listPair, and finally selects GPRS mode. This method only ever sets views to VISIBLE,
     * so any section or row not named by listPair keeps the visibility the layout gives it.
     */
    public void initView(View v) {
        TextView title_popup = (TextView) v.findViewById(R.id.title_popup_dialog);
        title_popup.setText(title);

        // Alert text that setTypeMode shows in GPRS mode and hides in SMS mode.
        textViewGPRSAlert = (TextView) v.findViewById(R.id.tvTitleAlert);

        Button buttonSend = (Button) v.findViewById(R.id.buttonSend);
        Button buttonCancel = (Button) v.findViewById(R.id.buttonCancel);
        buttonGPRS = (Button) v.findViewById(R.id.buttonGPRS);
        buttonSMS = (Button) v.findViewById(R.id.buttonSMS);
        buttonLoadCurrentPass = (ImageButton) v.findViewById(R.id.buttonLoadPassCurrentPass);
        editTextCurrentPass = (EditText) v.findViewById(R.id.edtCurrentpass);
        editTextNewPass = (EditText) v.findViewById(R.id.edtNewpass);
        editTextConfirmNewPass = (EditText) v.findViewById(R.id.edtConfirmNewpass);
        editTextOwnerNumber = (EditText) v.findViewById(R.id.edtOwnerNumber);

        buttonGPRS.setOnClickListener(onClickListener);
        buttonSMS.setOnClickListener(onClickListener);
        buttonSend.setOnClickListener(onClickListener);
        buttonCancel.setOnClickListener(onClickListener);
        buttonLoadCurrentPass.setOnClickListener(onClickListener);
        layoutPassword = (LinearLayout) v.findViewById(R.id.layoutPassword);
        layoutOwenerNumber = (LinearLayout) v.findViewById(R.id.layoutOwnerNumber);
        layoutVibrate = (LinearLayout) v.findViewById(R.id.layoutVibrate);
        layoutUnlock = (LinearLayout) v.findViewById(R.id.layoutUnlock);
        layoutIllegalMove = (LinearLayout) v.findViewById(R.id.layoutIllegalMove);
        layoutOverSpeed = (LinearLayout) v.findViewById(R.id.layoutOverSpeed);
        layoutCurrentPassword = (LinearLayout) v.findViewById(R.id.layoutCurrentPassword);
        // The lookups start from the section layouts rather than from v, because both fields carry
        // the same id.
        editTextRadius = (EditText) layoutIllegalMove.findViewById(R.id.editText);
        editTextSpeed = (EditText) layoutOverSpeed.findViewById(R.id.editText);

        // Groups 0 and 1 reveal their whole section. For groups 2 to 5, the group's own row (alarm
        // toggle, radius or speed) appears only when the group command is chosen, and
        // initChildView handles the children either way. Group values outside 0 to 5 match no case
        // and are skipped.
        for (Pair<Command, ArrayList<Command>> pair : listPair) {
            Command command = pair.first;
            int typeGroup = command.getTypeGroup();
            switch (typeGroup) {
                case 0:
                    layoutPassword.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    layoutOwenerNumber.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    layoutVibrate.setVisibility(View.VISIBLE);
                    // The group row stays hidden when the group is not chosen, matching the
                    // builders, which only send the group key when it is chosen.
                    if (command.isChose()) {
                        ((RelativeLayout) layoutVibrate.findViewById(R.id.layoutVibrateChild)).setVisibility(View.VISIBLE);
                    }
                    initChildView(pair.second, layoutVibrate);
                    break;
                case 3:
                    layoutUnlock.setVisibility(View.VISIBLE);
                    if (command.isChose()) {
                        ((RelativeLayout) layoutUnlock.findViewById(R.id.layoutUnlockChild)).setVisibility(View.VISIBLE);
                    }
                    initChildView(pair.second, layoutUnlock);
                    break;
                case 4:
                    layoutIllegalMove.setVisibility(View.VISIBLE);
                    if (command.isChose()) {
                        ((LinearLayout) layoutIllegalMove.findViewById(R.id.layoutSetRadius)).setVisibility(View.VISIBLE);
                    }
                    initChildView(pair.second, layoutIllegalMove);
                    break;
                case 5:
                    layoutOverSpeed.setVisibility(View.VISIBLE);
                    if (command.isChose()) {
                        ((LinearLayout) layoutOverSpeed.findViewById(R.id.layoutSetSpeed)).setVisibility(View.VISIBLE);
                    }
                    initChildView(pair.second, layoutOverSpeed);
                    break;
            }
        }
        // Starts in GPRS mode, where the current-password row is hidden. The stored mode is set to
        // SMS first so that setTypeMode styles the views instead of returning early.
        setTypeSendMessage(TYPE_SMS);
        setTypeMode(TYPE_GPRS);
    }

    /**
     * Reveals the row for each chosen child inside the given section: child 0 shows the SMS row, 1
     * the owner-device row, 2 the call-owner row and 3 the siren row. Because the search starts
     * from the section view, the shared ids reach that section's own rows. Null or empty lists,
     * unchosen children and other child types show nothing.
     */
    public void initChildView(ArrayList<Command> arrayList, View view) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        for (Command command1 : arrayList) {
            if (command1.isChose()) {
                switch (command1.getTypeChild()) {
                    case 0:
                        ((RelativeLayout) view.findViewById(R.id.layoutSMS)).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ((RelativeLayout) view.findViewById(R.id.layoutOwnerDevice)).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ((RelativeLayout) view.findViewById(R.id.layoutCallOwner)).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ((RelativeLayout) view.findViewById(R.id.layoutSiren)).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }


    /**
     * Builds the GPRS payload by walking listPair in order, so keys come out in the list's order.
     * Group 0 adds PSW and group 1 adds USER whether chosen or not; groups 2 to 5 add their own
     * key only when chosen, then the keys of their chosen children. Example: a group 0 pair and a
     * chosen group 5 pair with chosen child 0, new password 123456, speed text " 80 " and the SMS
     * toggle on give PSW=123456;SPEED=80;SPEEDSMS=1;.
     */
    public String getParamsGPRSSetted() {
        String out = "";
        for (Pair<Command, ArrayList<Command>> pair : listPair) {
            Command command = pair.first;
            int typeGroup = command.getTypeGroup();
            switch (typeGroup) {
                case 0:
                    // The new password is sent untrimmed, consistent with checkInputNewPass, which
                    // also measures the untrimmed text.
                    out += "PSW=" + ((EditText) layoutPassword.findViewById(R.id.edtNewpass)).getEditableText().toString() + ";";
                    break;
                case 1:
                    // The owner number is trimmed here, the same text checkInputOwnerNumber
                    // validated.
                    out += "USER=" + ((EditText) layoutOwenerNumber.findViewById(R.id.edtOwnerNumber)).getEditableText().toString().trim() + ";";
                    break;
                case 2:
                    if (command.isChose()) {
                        // Only device types 1 and 2 have a key for the alarm toggle (VIBALARMON or
                        // VIB); any other device type adds no group key, but child keys are still
                        // appended below.
                        switch (deviceType) {
                            case 1:
                                out += "VIBALARMON=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 2:
                                out += "VIB=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0) + ";";
                                break;
                        }
                    }
                    // Child keys are appended after the group key, and they are added even when
                    // the group command itself is not chosen.
                    out += getChilParamsGPRS(pair.second, deviceType, typeGroup);
                    break;
                case 3:
                    if (command.isChose()) {
                        switch (deviceType) {
                            case 1:
                                // The unlock group repeats the vibrate pattern with ACC keys,
                                // reading the toggle of the same id inside layoutUnlock.
                                out += "ACCALARMON=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 2:
                                out += "ACCALARM=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0) + ";";
                                break;
                        }
                    }
                    out += getChilParamsGPRS(pair.second, deviceType, typeGroup);
                    break;
                case 4:
                    if (command.isChose()) {
                        // The radius is sent as trimmed text rather than as the parsed number, so
                        // an entry such as 00100 passes checkRadius and is sent with its leading
                        // zeros.
                        out += "RAD=" + ((EditText) layoutIllegalMove.findViewById(R.id.editText)).getEditableText().toString().trim() + ";";
                    }
                    out += getChilParamsGPRS(pair.second, deviceType, typeGroup);
                    break;
                case 5:
                    if (command.isChose()) {
                        out += "SPEED=" + ((EditText) layoutOverSpeed.findViewById(R.id.editText)).getEditableText().toString().trim() + ";";
                    }
                    out += getChilParamsGPRS(pair.second, deviceType, typeGroup);
                    break;
            }
        }
        return out;
    }

    /**
     * Maps each chosen child to a key. The prefix comes from the parent group (VIB, ACC, RAD or
     * SPEED) and the suffix from the child type (SMS, SERVER or S, CALL, SIREN). The value is 1
     * when the matching toggle in that section is checked, otherwise 0. Parent groups outside 2 to
     * 5, unchosen children and other child types add nothing.
     */
    public String getChilParamsGPRS(ArrayList<Command> arrayList, int deviceType, int parentTypeGroup) {
        String out = "";
        if (arrayList == null || arrayList.isEmpty()) {
            return out;
        }
        for (Command command1 : arrayList) {
            if (command1.isChose()) {
                switch (command1.getTypeChild()) {
                    case 0: {
                        switch (parentTypeGroup) {
                            case 2:
                                out += "VIBSMS=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 3:
                                out += "ACCSMS=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 4:
                                out += "RADSMS=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 5:
                                out += "SPEEDSMS=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0) + ";";
                                break;
                        }
                    }
                    break;
                    // For the vibrate group, the owner-device key depends on the device type: VIBS
                    // for 1, VIBSERVER for 2, and nothing for any other type. The other groups use
                    // a single key whatever the device type.
                    case 1:
                        switch (parentTypeGroup) {
                            case 2:
                                if (deviceType == 1) {
                                    out += "VIBS=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0) + ";";
                                } else if (deviceType == 2) {
                                    out += "VIBSERVER=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0) + ";";
                                }
                                break;
                            case 3:
                                out += "ACCSERVER=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 4:
                                out += "RADSERVER=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 5:
                                out += "SPEEDSERVER=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0) + ";";
                                break;
                        }
                        break;
                    case 2: {
                        switch (parentTypeGroup) {
                            case 2:
                                out += "VIBCALL=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 3:
                                out += "ACCCALL=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 4:
                                out += "RADCALL=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 5:
                                out += "SPEEDCALL=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0) + ";";
                                break;
                        }
                    }
                    break;
                    case 3: {
                        switch (parentTypeGroup) {
                            case 2:
                                out += "VIBSIREN=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 3:
                                out += "ACCSIREN=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 4:
                                out += "RADSIREN=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0) + ";";
                                break;
                            case 5:
                                out += "SPEEDSIREN=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0) + ";";
                                break;
                        }
                    }
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Walks listPair the same way as the GPRS builder with the same conditions. Each pair is
     * prefixed with a comma and has no trailing separator, so the result can be appended directly
     * to SET and the current password. For the earlier example it returns
     * ,PSW=123456,SPEED=80,SPEEDSMS=1. An empty listPair yields an empty string.
     */
    public String getParamsSMSSetted() {
        String out = "";
        for (Pair<Command, ArrayList<Command>> pair : listPair) {
            Command command = pair.first;
            int typeGroup = command.getTypeGroup();
            switch (typeGroup) {
                case 0:
                    out += ",PSW=" + ((EditText) layoutPassword.findViewById(R.id.edtNewpass)).getEditableText().toString();
                    break;
                case 1:
                    out += ",USER=" + ((EditText) layoutOwenerNumber.findViewById(R.id.edtOwnerNumber)).getEditableText().toString().trim();
                    break;
                case 2:
                    if (command.isChose()) {
                        switch (deviceType) {
                            case 1:
                                out += ",VIBALARMON=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0);
                                break;
                            case 2:
                                out += ",VIB=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0);
                                break;
                        }
                    }
                    out += getChilParamsSMS(pair.second, deviceType, typeGroup);
                    break;
                case 3:
                    if (command.isChose()) {
                        switch (deviceType) {
                            case 1:
                                out += ",ACCALARMON=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0);
                                break;
                            case 2:
                                out += ",ACCALARM=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateAlarm)).isChecked() ? 1 : 0);
                                break;
                        }
                    }
                    out += getChilParamsSMS(pair.second, deviceType, typeGroup);
                    break;
                case 4:
                    if (command.isChose()) {
                        out += ",RAD=" + ((EditText) layoutIllegalMove.findViewById(R.id.editText)).getEditableText().toString().trim();
                    }
                    out += getChilParamsSMS(pair.second, deviceType, typeGroup);
                    break;
                case 5:
                    if (command.isChose()) {
                        out += ",SPEED=" + ((EditText) layoutOverSpeed.findViewById(R.id.editText)).getEditableText().toString().trim();
                    }
                    out += getChilParamsSMS(pair.second, deviceType, typeGroup);
                    break;
            }
        }
        return out;
    }

    /**
     * Comma-prefixed twin of getChilParamsGPRS with the same key mapping; a key or child-type
     * change has to be made in both methods to keep the two modes in step.
     */
    public String getChilParamsSMS(ArrayList<Command> arrayList, int deviceType, int parentTypeGroup) {
        String out = "";
        if (arrayList == null || arrayList.isEmpty()) {
            return out;
        }
        for (Command command1 : arrayList) {
            if (command1.isChose()) {
                switch (command1.getTypeChild()) {
                    case 0: {
                        switch (parentTypeGroup) {
                            case 2:
                                out += ",VIBSMS=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0);
                                break;
                            case 3:
                                out += ",ACCSMS=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0);
                                break;
                            case 4:
                                out += ",RADSMS=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0);
                                break;
                            case 5:
                                out += ",SPEEDSMS=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateSMS)).isChecked() ? 1 : 0);
                                break;
                        }
                    }
                    break;
                    case 1:
                        switch (parentTypeGroup) {
                            case 2:
                                if (deviceType == 1) {
                                    out += ",VIBS=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0);
                                } else if (deviceType == 2) {
                                    out += ",VIBSERVER=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0);
                                }
                                break;
                            case 3:
                                out += ",ACCSERVER=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0);
                                break;
                            case 4:
                                out += ",RADSERVER=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0);
                                break;
                            case 5:
                                out += ",SPEEDSERVER=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateOwnerDevice)).isChecked() ? 1 : 0);
                                break;
                        }
                        break;
                    case 2: {
                        switch (parentTypeGroup) {
                            case 2:
                                out += ",VIBCALL=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0);
                                break;
                            case 3:
                                out += ",ACCCALL=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0);
                                break;
                            case 4:
                                out += ",RADCALL=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0);
                                break;
                            case 5:
                                out += ",SPEEDCALL=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateCallOwner)).isChecked() ? 1 : 0);
                                break;
                        }
                    }
                    break;
                    case 3: {
                        switch (parentTypeGroup) {
                            case 2:
                                out += ",VIBSIREN=" + (((ToggleButton) layoutVibrate.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0);
                                break;
                            case 3:
                                out += ",ACCSIREN=" + (((ToggleButton) layoutUnlock.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0);
                                break;
                            case 4:
                                out += ",RADSIREN=" + (((ToggleButton) layoutIllegalMove.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0);
                                break;
                            case 5:
                                out += ",SPEEDSIREN=" + (((ToggleButton) layoutOverSpeed.findViewById(R.id.toggleVibrateSiren)).isChecked() ? 1 : 0);
                                break;
                        }
                    }
                    break;
                }
            }
        }
        return out;
    }

    /**
     * A single listener serves all five buttons and dispatches on view id. It is created as the
     * fragment is constructed, so it already exists when initView attaches it.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonGPRS:
                    setTypeMode(TYPE_GPRS);
                    break;
                case R.id.buttonSMS:
                    setTypeMode(TYPE_SMS);
                    break;
                case R.id.buttonSend:
                    // SMS mode validates the current password first, because it heads the command.
                    // The remaining checks run in the same order as in GPRS mode and stop at the
                    // first failure, which has already shown its own toast. The dialog is
                    // dismissed only after doAccept has been called.
                    if (getTypeSendMessage() == TYPE_SMS) {
                        if (checkInputCurrentPass()) {
                            // Example: current password 654321 plus the SMS builder result gives
                            // SET,654321,PSW=123456,SPEED=80,SPEEDSMS=1.
                            String command = "SET," + editTextCurrentPass.getEditableText().toString();
                            if (checkInputNewPass()) {
                                if (checkInputOwnerNumber()) {
                                    if (checkRadius()) {
                                        if (checkSpeed()) {
                                            command += getParamsSMSSetted();
                                            dialogPopupListener.doAccept(command, getTypeSendMessage());
                                            dismiss();
                                        }
                                    }
                                }
                            }
                        }
                    } else if (getTypeSendMessage() == TYPE_GPRS) {
                        // GPRS mode skips the current-password check; setTypeMode hides that row
                        // in this mode and the GPRS payload does not include it.
                        if (checkInputNewPass()) {
                            if (checkInputOwnerNumber()) {
                                if (checkRadius()) {
                                    if (checkSpeed()) {
                                        String command = getParamsGPRSSetted();
                                        dialogPopupListener.doAccept(command, getTypeSendMessage());
                                        dismiss();
                                    }
                                }
                            }
                        }
                    }
                    break;
                case R.id.buttonCancel:
                    // Only this button tells the listener about cancellation; closing the dialog
                    // through setCancelable does not reach doCancel.
                    dialogPopupListener.doCancel();
                    dismiss();
                    break;
                case R.id.buttonLoadPassCurrentPass:
                    // Fills the current-password field with the device password stored in
                    // SafeOneSharePreference; the user can still edit it before pressing Send.
                    SafeOneSharePreference preference = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity());
                    String pass = preference.getPasswordDevice();
                    if (pass != null) {
                        pass.isEmpty();
                    }
                    // A null stored password leaves the field empty.
                    editTextCurrentPass.setText(pass != null ? pass : "");
                    break;
            }
        }
    };

    /**
     * Requires an entry that StringUtility.isEmptyPass does not reject and that is exactly six
     * characters long; 12345 and 1234567 both fail with the length toast. The text is not trimmed,
     * so spaces count toward the six.
     */
    public boolean checkInputCurrentPass() {
        if (StringUtility.isEmptyPass(editTextCurrentPass)) {
            Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_current_pass_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        String pass = editTextCurrentPass.getEditableText().toString();
        if (pass.length() != 6) {
            Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_current_pass_not_six_length), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks the owner number only when some pair has group 1, chosen or not, matching the
     * builders, which send USER for that group regardless. Without such a pair it passes without
     * reading the field.
     */
    public boolean checkInputOwnerNumber() {
        boolean out = false;
        for (Pair<Command, ArrayList<Command>> pair : listPair) {
            if (pair.first.getTypeGroup() == 1) {
                out = true;
                break;
            }
        }
        if (out) {
            // The check uses the trimmed text, and the payload builders send the trimmed text too.
            String ownerNumbrr = editTextOwnerNumber.getEditableText().toString().trim();
            if (StringUtility.isEmpty(ownerNumbrr)) {
                Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_owner_number_empty), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!StringUtil.isValidPhone(ownerNumbrr)) {
                Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_owner_number_not_correct), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Validates only when a group 4 pair is present and chosen. The trimmed text must parse as an
     * int greater than zero and be at most five characters. Examples: 500 passes, 0 and -5 fail
     * the positive check, 123456 fails the length check, 12a fails parsing, and 99999999999
     * overflows int, throws, and gets the invalid-input toast.
     */
    public boolean checkRadius() {
        boolean out = false;
        for (Pair<Command, ArrayList<Command>> pair : listPair) {
            Command command = pair.first;
            if (command.getTypeGroup() == 4 && command.isChose()) {
                out = true;
                break;
            }
        }
        if (!out) {
            return true;
        }
        String radius = editTextRadius.getEditableText().toString().trim();
        if (StringUtility.isEmpty(radius)) {
            return false;
        } else {
            try {
                int speed = Integer.parseInt(radius);
                if (speed <= 0) {
                    out = false;
                    Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_illegal_move_not_integer), Toast.LENGTH_SHORT).show();
                } else {
                    // Length is measured on the trimmed text, not on the parsed number, so 00100
                    // (value 100, five characters) passes while 000100 fails.
                    if (radius.length() > 5) {
                        out = false;
                        Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_illegal_move_not_more_five_char), Toast.LENGTH_SHORT).show();
                    } else {
                        out = true;
                    }
                }

            } catch (NumberFormatException e) {
                out = false;
                Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_invalid_form_input), Toast.LENGTH_SHORT).show();
            }
        }
        return out;
    }

    /**
     * Same rules as checkRadius, applied to a chosen group 5 pair and the speed field; an empty
     * entry shows its own toast before returning false.
     */
    public boolean checkSpeed() {
        boolean out = false;
        for (Pair<Command, ArrayList<Command>> pair : listPair) {
            Command command = pair.first;
            if (command.getTypeGroup() == 5 && command.isChose()) {
                out = true;
                break;
            }
        }
        if (!out) {
            return true;
        }
        String speed = editTextSpeed.getEditableText().toString().trim();
        // Emptiness is judged on the trimmed text, so an entry of only spaces counts as empty.
        if (StringUtility.isEmpty(speed)) {
            Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_overspeed_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                int s = Integer.parseInt(speed);
                if (s <= 0) {
                    out = false;
                    Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_overspeed_not_integer), Toast.LENGTH_SHORT).show();
                } else {
                    if (speed.length() > 5) {
                        out = false;
                        Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_overspeed_not_more_five_char), Toast.LENGTH_SHORT).show();
                    } else {
                        out = true;
                    }
                }
            } catch (NumberFormatException e) {
                out = false;
                Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_invalid_form_input), Toast.LENGTH_SHORT).show();
            }
        }
        return out;
    }

    /**
     * Runs whenever a group 0 pair is present, chosen or not. Both the new and confirm fields must
     * be non-empty, exactly six characters long and equal. The checks stop at the first failure,
     * with the new field checked before the confirm field. Example: 123456 with confirm 12345
     * fails on the confirm length; 123456 with 654321 fails the match.
     */
    public boolean checkInputNewPass() {
        boolean out = false;
        for (Pair<Command, ArrayList<Command>> pair : listPair) {
            if (pair.first.getTypeGroup() == 0) {
                out = true;
                break;
            }
        }
        if (out) {
            // Unlike the owner number, the password is not trimmed, so leading or trailing spaces
            // count toward the six characters.
            String newPass = editTextNewPass.getEditableText().toString();
            if (newPass != null && !newPass.isEmpty()) {
                if (newPass.length() != 6) {
                    Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_six_character_length_password_newpass), Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    String confirmNewPass = editTextConfirmNewPass.getEditableText().toString();
                    if (confirmNewPass != null && !confirmNewPass.isEmpty()) {
                        if (confirmNewPass.length() != 6) {
                            Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            // The comparison is case-sensitive, so "abcDEF" and "ABCdef" do not
                            // count as matching.
                            if (!newPass.equals(confirmNewPass)) {
                                Toast.makeText(BaseDialogFragment.getM_activity(), getResources().getString(R.string.text_password_and_confirm_pass_not_equal), Toast.LENGTH_SHORT).show();
                                return false;
                            } else {
                                out = true;
                            }
                        }
                    } else {
                        Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_no_input_confirm_new_password), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else {
                Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_no_input_new_password), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            out = true;
        }
        return out;
    }

    /**
     * Returns early when the stored mode already equals the target, so styling happens only on a
     * real change. The selected button gets a main_blue background with white text, the other
     * main_gray with black. GPRS hides the current-password row and shows the alert; SMS does the
     * opposite. The view fields bound by initView must exist before this runs.
     */
    public void setTypeMode(int type) {
        if (getTypeSendMessage() == type) {
            return;
        }
        // The mode is stored before the styles are applied, and Send reads this stored value to
        // choose the builder.
        setTypeSendMessage(type);
        int typeSend = getTypeSendMessage();
        switch (typeSend) {
            case TYPE_GPRS:
                buttonGPRS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_blue));
                buttonGPRS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.white));
                buttonSMS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_gray));
                buttonSMS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.black));
                layoutCurrentPassword.setVisibility(View.GONE);
                textViewGPRSAlert.setVisibility(View.VISIBLE);
                break;
            case TYPE_SMS:
                buttonGPRS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_gray));
                buttonGPRS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.black));
                buttonSMS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_blue));
                buttonSMS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.white));
                layoutCurrentPassword.setVisibility(View.VISIBLE);
                textViewGPRSAlert.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The listener is static, so creating another dialog through newInstances replaces the
     * listener that any earlier instance will call.
     */
    public DialogSendCommandListener getDialogListener() {
        return dialogPopupListener;
    }

    public static void setDialogListenerRef(DialogSendCommandListener dialogPopupListener) {
        PopupDialogSendSetParam.dialogPopupListener = dialogPopupListener;
    }

    /**
     * Delegates to the static setter; the listener set here is the one onClickListener calls on
     * Send and Cancel.
     */
    public void setDialogListener(DialogSendCommandListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }
}
