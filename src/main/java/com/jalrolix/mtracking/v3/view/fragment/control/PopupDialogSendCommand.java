/*
 * Builds a confirmation popup for sending one of six device commands, over GPRS or SMS where both
 * are allowed. newInstances maps a command code to a command string and display texts, storing
 * each value through setters into static fields, so every instance reads one shared set of values
 * and the latest call wins. onCreateView reads those fields to fill the layout and prepare the
 * channel buttons, and setTypeMode colours the chosen channel. onClickListener then passes the
 * command and channel to the stored listener, or reports a cancel, and closes the dialog.
 * newInstances must run before the fragment is shown.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogSendCommandListener;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDialogSendCommand extends DialogFragment {

    /**
     * Channel codes passed to the listener and to setTypeMode; 0 is also the default of
     * typeSendMessage, so GPRS is highlighted until the user picks SMS.
     */
    public final static int TYPE_GPRS = 0;
    public final static int TYPE_SMS = 1;

    /**
     * Values for messageType: SMS_ONLY hides the GPRS button and forces the SMS channel, while any
     * other value shows both buttons.
     */
    public final static int SMS_AND_GPRS = 0;
    public final static int SMS_ONLY = 1;

    /**
     * Command codes read only by the switch in newInstances; they reuse the same small numbers as
     * the constants above, so they must not be mixed with channel or message-type values.
     */
    public final static int REBOOT = 4;
    public final static int RESET_DEFAUL_CONFIG = 5;
    public final static int CURRENT_POSITION = 2;
    public final static int CURRENT_ADDRESS = 3;
    public final static int TURN_ON_PROTECT_MODE = 0;
    public final static int TURN_OFF_PROTECT_MODE = 1;

    private static DialogSendCommandListener dialogPopupListener;
    private static String regNo;    // biển số đc lấy để show lên content
    private static Activity activity;
    private static String message;  //lệnh dc sử dụng gửi đi
    private static int messageType; // kiểm tra để show 1 hay 2 button gửi lệnh
    /**
     * Channel last picked in this or any earlier dialog, because the field is static and
     * newInstances never resets it.
     */
    private static int typeSendMessage;
    private static int typeCommand; //Loại lệnh dùng switch-case
    private static String title;
    private static String confirmTitle;

    Button buttonGPRS;
    Button buttonSMS;

    /**
     * Each setter writes a static field, so building a second dialog replaces the values of the
     * first. The title is reset to empty first, so the two protect-mode commands show an empty
     * title while the others set one. A type_command outside 0–5 matches no case and keeps the
     * message and confirm text left by the previous dialog. Every matched case reads resources
     * from activity, so it must not be null.
     */
    public static PopupDialogSendCommand newInstances(LayoutInflater inflater, Activity activity,
                                                      int type_command, int messageType, String regNo, DialogSendCommandListener dialogPopupListener) {
        PopupDialogSendCommand dialog = new PopupDialogSendCommand();

        dialog.setDialogListener(dialogPopupListener); // click vao nut send
        dialog.setTitle("");
        dialog.setTypeCommand(type_command);
        dialog.setMessageType(messageType);
        dialog.setRegNo(regNo);
        dialog.setAct(activity);
        switch (type_command) {
            case TURN_ON_PROTECT_MODE:
                dialog.setMessage("   ");
                dialog.setConfirmTitle(activity.getResources().getString(R.string.text_confirm_turnon_protect_mode)); // thong bao kich hoat CD
                break;
            case TURN_OFF_PROTECT_MODE:
                dialog.setMessage("UNLOCK");
                dialog.setConfirmTitle(activity.getResources().getString(R.string.text_confirm_turnoff_protect_mode)); // thong bao tat chong trom
                break;
            case CURRENT_POSITION:
                dialog.setMessage("POS2");
                dialog.setTitle(activity.getResources().getString(R.string.text_tittle_monitor)); // tittle popup
                dialog.setConfirmTitle(activity.getResources().getString(R.string.text_confirm_get_position)); // thong bao lay toa do hien tai
                break;
            case CURRENT_ADDRESS:
                dialog.setMessage("POS");
                dialog.setTitle(activity.getResources().getString(R.string.text_tittle_monitor)); // tittle popup
                dialog.setConfirmTitle(activity.getResources().getString(R.string.text_confirm_get_address)); // thong bao lay dia chi hien tai
                break;
            case REBOOT:
                dialog.setMessage("REBOOT");
                dialog.setTitle(activity.getResources().getString(R.string.text_reboot)); // tittle popup
                dialog.setConfirmTitle(activity.getResources().getString(R.string.text_reboot_dtl)); // thong bao reboot
                break;
            case RESET_DEFAUL_CONFIG:
                dialog.setMessage("FORMAT");
                dialog.setTitle(activity.getResources().getString(R.string.text_reset_config)); // tittle popup
                dialog.setConfirmTitle(activity.getResources().getString(R.string.text_confirm_reset_config)); // thong bao reset cau hinh
                break;
        }

        return dialog;
    }

    public String getRegNo() {
        return regNo;
    }

    /**
     * Static setters like this one write the shared field, and each instance setter only delegates
     * to them, so changing one dialog changes what every instance reads.
     */
    public static void setRegNoRef(String regNo) {
        PopupDialogSendCommand.regNo = regNo;
    }

    public void setRegNo(String str) {
        setRegNoRef(str);
    }

    public Activity getAct() {
        return activity;
    }

    public static void setActRef(Activity activity) {
        PopupDialogSendCommand.activity = activity;
    }

    public void setAct(Activity activity) {
        setActRef(activity);
    }

    public String getMessage() {
        return message;
    }

    public static void setMessageRef(String message) {
        PopupDialogSendCommand.message = message;
    }

    public void setMessage(String str) {
        setMessageRef(str);
    }

    public int getMessageType() {
        return messageType;
    }

    public static void setMessageTypeRef(int messageType) {
        PopupDialogSendCommand.messageType = messageType;
    }

    public void setMessageType(int messageType) {
        setMessageTypeRef(messageType);
    }

    public int getTypeSendMessage() {
        return typeSendMessage;
    }

    public static void setTypeSendMessageRef(int typeSendMessage) {
        PopupDialogSendCommand.typeSendMessage = typeSendMessage;
    }

    public void setTypeSendMessage(int typeSendMessage) {
        setTypeSendMessageRef(typeSendMessage);
    }

    public int getTypeCommand() {
        return typeCommand;
    }

    public static void setTypeCommandRef(int typeCommand) {
        PopupDialogSendCommand.typeCommand = typeCommand;
    }

    public void setTypeCommand(int typeCommand) {
        setTypeCommandRef(typeCommand);
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String title) {
        PopupDialogSendCommand.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public static void setConfirmTitleRef(String confirmTitle) {
        PopupDialogSendCommand.confirmTitle = confirmTitle;
    }

    public void setConfirmTitle(String confirmTitle) {
        setConfirmTitleRef(confirmTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied in onCreate, before the dialog window is built, to give a frameless translucent
        // window; setCancelable lets back or an outside tap close it.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        // Clears the home fragment's click flag each time one of these dialogs is created.
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The content line formats str_content_reboot with the stored registration number,
        // whatever the command type.
        View popup = inflater
                .inflate(R.layout.popup_dialog_send_command, container, false);
        ((TextView) popup.findViewById(R.id.title_popup_dialog))
                .setText(title);
        ((TextView) popup.findViewById(R.id.tvTitleChoseType))
                .setText(String.format(getResources().getString(R.string.str_content_reboot), getRegNo()));
        Button buttonLoadData = (Button) popup.findViewById(R.id.buttonLoadData);
        Button buttonQuit = (Button) popup.findViewById(R.id.buttonQuit);

        buttonLoadData.setText(getResources().getString(R.string.send));
        buttonQuit.setText(getResources().getString(R.string.cancel));

        // Both button fields must be assigned before setTypeMode runs, because it recolours them
        // directly.
        buttonGPRS = (Button) popup.findViewById(R.id.buttonGPRS);
        buttonSMS = (Button) popup.findViewById(R.id.buttonSMS);
        // In SMS_ONLY mode the SMS button gets no listener, so tapping it does nothing; only the
        // highlight is forced to SMS. Otherwise both buttons get listeners and the highlight shows
        // the channel stored from earlier, GPRS by default.
        if (messageType == SMS_ONLY) {
            buttonGPRS.setVisibility(View.GONE);
            setTypeMode(TYPE_SMS);
        } else {
            buttonGPRS.setOnClickListener(onClickListener);
            buttonSMS.setOnClickListener(onClickListener);
            setTypeMode(getTypeSendMessage());
        }

        buttonLoadData.setOnClickListener(onClickListener);
        buttonQuit.setOnClickListener(onClickListener);
        return popup;
    }

    /**
     * One listener serves all four buttons, told apart by view id; the channel buttons only record
     * and recolour, while send and cancel also dismiss.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonGPRS:
                    setTypeSendMessage(TYPE_GPRS);
                    setTypeMode(TYPE_GPRS);
                    break;
                case R.id.buttonSMS:
                    setTypeSendMessage(TYPE_SMS);
                    setTypeMode(TYPE_SMS);
                    break;
                case R.id.buttonLoadData:
                    // The channel sent ignores typeSendMessage in SMS_ONLY mode: with
                    // typeSendMessage still 0 from a previous GPRS choice and messageType 1, the
                    // call is doAccept(message, 1).
                    dialogPopupListener.doAccept(message, messageType == SMS_ONLY ? TYPE_SMS : getTypeSendMessage());
                    dismiss();
                    break;
                case R.id.buttonQuit:
                    // dialogPopupListener must be set through newInstances or setDialogListener
                    // before either send or cancel is tapped, since it is called without a null
                    // check.
                    dialogPopupListener.doCancel();
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Marks the given channel blue with white text and the other grey with black text; a value
     * other than TYPE_GPRS or TYPE_SMS changes nothing. It needs activity set and both buttons
     * bound, so it works only after onCreateView has found them.
     */
    public void setTypeMode(int type) {
        // Logs the message type run straight into the stored channel and the requested one, for
        // tracing which button was highlighted.
        SmartLog.logInfo("", getMessageType() + "typeSendMessage : " + typeSendMessage + ", type : " + type);
        switch (type) {
            case TYPE_GPRS:
                buttonGPRS.setBackgroundColor(activity.getResources().getColor(R.color.main_blue));
                buttonGPRS.setTextColor(activity.getResources().getColor(R.color.white));
                buttonSMS.setBackgroundColor(activity.getResources().getColor(R.color.main_gray));
                buttonSMS.setTextColor(activity.getResources().getColor(R.color.black));
                break;
            case TYPE_SMS:
                buttonGPRS.setBackgroundColor(activity.getResources().getColor(R.color.main_gray));
                buttonGPRS.setTextColor(activity.getResources().getColor(R.color.black));
                buttonSMS.setBackgroundColor(activity.getResources().getColor(R.color.main_blue));
                buttonSMS.setTextColor(activity.getResources().getColor(R.color.white));
                break;
        }
    }

    public DialogSendCommandListener getDialogListener() {
        return dialogPopupListener;
    }

    /**
     * Kept static like the other fields, so the listener from the most recent newInstances call
     * receives clicks from any open instance.
     */
    public static void setDialogListenerRef(DialogSendCommandListener dialogPopupListener) {
        PopupDialogSendCommand.dialogPopupListener = dialogPopupListener;
    }

    public void setDialogListener(DialogSendCommandListener DialogListener) {
        setDialogListenerRef(DialogListener);
    }

}
