/*
 * Shows the answer to a device parameter query in a dialog with a single OK button. newInstances
 * stores the parameter name, value, command index, listener and a fallback activity in static
 * fields. onCreateDialog turns the command index and name into a title with getTitle, and the name
 * and value into body text with getValueTitle. String lookups go through getAct, which prefers the
 * attached activity and otherwise uses the stored one; onDestroy drops the stored one when it is
 * this fragment's own. Pressing OK calls the listener's after method and then dismisses.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDialogShowGetParamResult extends DialogFragment {

    /**
     * Static, so all instances share the most recently set query result, activity and listener.
     */
    private static int commandIndex;
    private static String paramName;
    private static String paramValue;

    private static FragmentActivity act;

    private static DialogListener dialogListener;

    /**
     * Falls back to the statically stored activity when getActivity returns null, so getTitle and
     * getValueTitle can still resolve strings then.
     */
    public Activity getAct() {
        return getActivity() != null ? getActivity() : act;
    }

    public static void setActRef(FragmentActivity activity) {
        PopupDialogShowGetParamResult.act = activity;
    }

    public void setAct(FragmentActivity activity) {
        setActRef(activity);
    }

    /**
     * The Activity argument is cast to FragmentActivity, so callers must pass one or the cast
     * throws ClassCastException.
     */
    public static PopupDialogShowGetParamResult newInstances(LayoutInflater m_inflater, Activity const_Activity, String paramName, String paramVal, int commandIndex, DialogListener dialogListener) {
        PopupDialogShowGetParamResult view = new PopupDialogShowGetParamResult();
        view.setDialogListener(dialogListener);
        view.setParamName(paramName);
        view.setParamValue(paramVal);
        view.setCommandIndex(commandIndex);
        view.setAct((FragmentActivity)const_Activity);
        return view;
    }

    public int getCommandIndex() {
        return commandIndex;
    }

    public static void setCommandIndexRef(int commandIndex) {
        PopupDialogShowGetParamResult.commandIndex = commandIndex;
    }

    public void setCommandIndex(int commandIndex) {
        setCommandIndexRef(commandIndex);
    }

    public String getParamValue() {
        return paramValue;
    }

    public static void setParamValueRef(String paramValue) {
        PopupDialogShowGetParamResult.paramValue = paramValue;
    }

    public void setParamValue(String paramValue) {
        setParamValueRef(paramValue);
    }

    public String getParamName() {
        return paramName;
    }

    public static void setParamNameRef(String paramName) {
        PopupDialogShowGetParamResult.paramName = paramName;
    }

    public void setParamName(String paramName) {
        setParamNameRef(paramName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears the stored activity only when it is this fragment's own activity, so an activity
        // stored by a later newInstances call is kept.
        if (act == getActivity()) {
            act = null;
        }
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflate the dialog layout
        View view = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_param_result, null, false);

        Button button = (Button) view.findViewById(R.id.btnOk);
        TextView titleTxt = (TextView) view.findViewById(R.id.title_popup_dialog);
        TextView valueTxt = (TextView) view.findViewById(R.id.txt_content);

        // Reads the static fields through the instance, so the values come from the latest
        // newInstances call.
        String commandTitle = getTitle(PopupDialogShowGetParamResult.this.paramName, this.commandIndex);
        titleTxt.setText(commandTitle);

        String contentTxt = getValueTitle(this.paramName, this.paramValue);
        valueTxt.setText(contentTxt);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal sits inside the null check, so without a listener the OK button leaves
                // the dialog open. It can still be closed by cancelling, since onCreate makes it
                // cancelable.
                if(dialogListener != null) {
                    dialogListener.after();
                    PopupDialogShowGetParamResult.this.dismiss();
                }
            }
        });

        builder.setView(view);
        return builder.create();
    }

    /**
     * Index 7 gives the current-position title, and every other index except 4 gives the
     * config-info title whatever the name. Index 4 maps the name to a title and returns an empty
     * string for any name it does not list.
     */
    public String getTitle(String paramName,int commandIndex) {
        // only command 4 is titled by parameter name
        if(commandIndex == 7)  return getAct().getResources().getString(R.string.text_get_param_result_current_position);
        else if(commandIndex != 4)  return getAct().getResources().getString(R.string.text_get_param_result_config_info);
        else {
            // Each name is compared by calling equals on the literal, so a null name matches
            // nothing and ends at the empty title. Composite titles join two strings with a colon.
            // For example, VIBSMS gives the vibrate alert title, then ": ", then the send-SMS
            // title.
            if("PSW".equals(paramName)) return getAct().getResources().getString(R.string.text_get_param_result_password);
            if("PHONE".equals(paramName))  return getAct().getResources().getString(R.string.text_get_param_result_owner_number);
            if("VIB".equals(paramName)||"VIBALARMON".equals(paramName))  return getAct().getResources().getString(R.string.text_get_param_vibrate_alert);
            if("VIBSMS".equals(paramName))  return getAct().getResources().getString(R.string.text_get_param_vibrate_alert) + ": "+ getAct().getResources().getString(R.string.text_set_send_sms_title);
            if("VIBSERVER".equals(paramName)) return getAct().getResources().getString(R.string.text_get_param_vibrate_alert) + ": "+ getAct().getResources().getString(R.string.text_set_send_host_title);
            if("VIBCALL".equals(paramName))  return getAct().getResources().getString(R.string.text_get_param_vibrate_alert) + ": "+ getAct().getResources().getString(R.string.text_set_call_owner_title);
            if("VIBSIREN".equals(paramName))  return getAct().getResources().getString(R.string.text_get_param_vibrate_alert) + ": "+ getAct().getResources().getString(R.string.text_set_siren_title);
            if("ACCALARM".equals(paramName)||"ACCALARMON".equals(paramName))   return getAct().getResources().getString(R.string.text_set_acc_title);
            if("ACCSMS".equals(paramName))  return getAct().getResources().getString(R.string.text_set_acc_title) + ": "+ getAct().getResources().getString(R.string.text_set_send_sms_title);
            if("ACCSERVER".equals(paramName))  return getAct().getResources().getString(R.string.text_set_acc_title) + ": "+ getAct().getResources().getString(R.string.text_set_send_host_title);
            if("ACCCALL".equals(paramName))  return getAct().getResources().getString(R.string.text_set_acc_title) + ": "+ getAct().getResources().getString(R.string.text_set_call_owner_title);
            if("ACCSIREN".equals(paramName))  return getAct().getResources().getString(R.string.text_set_acc_title) + ": "+ getAct().getResources().getString(R.string.text_set_siren_title);
            if("RADALARM".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_illegal_move_detail);
            if("RADSMS".equals(paramName))    return  getAct().getResources().getString(R.string.text_set_illegal_move_title) + ": "+ getAct().getResources().getString(R.string.text_set_send_sms_title);
            if("RADSERVER".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_illegal_move_title) + ": "+ getAct().getResources().getString(R.string.text_set_send_host_title);
            if("RADCALL".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_illegal_move_title) + ": "+ getAct().getResources().getString(R.string.text_set_call_owner_title);
            if("RADSIREN".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_illegal_move_title) + ": "+ getAct().getResources().getString(R.string.text_set_siren_title);

            // The speed names follow the RAD group: the ALARM name gets its own detail string,
            // while the SMS, SERVER, CALL and SIREN names get the overspeed title plus a channel
            // label.
            if("SPEEDALARM".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_overspeed_detail);
            if("SPEEDSMS".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_overspeed_title)+ ": "+ getAct().getResources().getString(R.string.text_set_send_sms_title);
            if("SPEEDSERVER".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_overspeed_title)+ ": "+ getAct().getResources().getString(R.string.text_set_send_host_title);
            if("SPEEDCALL".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_overspeed_title)+ ": "+ getAct().getResources().getString(R.string.text_set_call_owner_title);
            if("SPEEDSIREN".equals(paramName))  return  getAct().getResources().getString(R.string.text_set_overspeed_title)+ ": "+ getAct().getResources().getString(R.string.text_set_siren_title);
        }
        return "";
    }

    /**
     * The checks for "1", "0" and "FAIL" come before the name checks, so a value of "1" shows as a
     * state even for RADALARM. "1" and "0" give the state label with the on or off text.
     */
    public String getValueTitle(String paramName, String paramValue){
        if("1".equals(paramValue))  return getAct().getResources().getString(R.string.STATE)+ ": "+getAct().getResources().getString(R.string.text_get_param_result_on);
        if("0".equals(paramValue))  return getAct().getResources().getString(R.string.STATE)+ ": "+getAct().getResources().getString(R.string.text_get_param_result_off);
        if("FAIL".equals(paramValue)) return (getAct().getResources().getString(R.string.text_get_param_result_no_info)) + "";
        // Units are added only after the value checks above. SPEEDALARM with 120 gives 120 km/h,
        // and RADALARM with 5 gives 5 km. Any other value is returned as it is, including null.
        if("RADALARM".equals(paramName)) return paramValue+" km";
        if("SPEEDALARM".equals(paramName)) return paramValue+" km/h";
        return paramValue;
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public static void setDialogListenerRef(DialogListener dialogListener) {
        PopupDialogShowGetParamResult.dialogListener = dialogListener;
    }

    public void setDialogListener(DialogListener listener) {
        setDialogListenerRef(listener);
    }

    /**
     * Callback type declared in this class that reports a list view size as an int.
     */
    public interface GetHeightListener{
        void onFinish(int sizeListView);
    }
}
