/*
 * Shows a popup of SIM account values from a SimInfoModel, one value per TextView, with a single
 * Close button. newInstances stores the model and the listener in static fields, so every instance
 * shows the model from the latest call. For each value, onCreateView reads the model string and
 * turns null into "". It then runs the string through setText, which groups a leading whole
 * number, and copies the shared text field into the view. Dismissing clears the click flags held
 * by MainHomeFragmentNew, VehicleLocationMapActivity and NewJouneyHistoryActivity.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.model.SimInfoModel;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.text.NumberFormat;
import java.util.Locale;

public class PopupDialogAlertsSimInfoFrangment extends DialogFragment {

    private volatile static DialogListener dialogListener;
    /**
     * Static: whichever model was set last, through newInstances or setSimInfoModelRef, is the one
     * every instance displays.
     */
    private volatile static SimInfoModel simInfoModel;
    /**
     * Output of setText. It is read right after each call and reused for all six values.
     */
    private String text = "";

    /**
     * Only the model and the listener are stored; the inflater and activity arguments are not
     * kept.
     */
    public static PopupDialogAlertsSimInfoFrangment newInstances(LayoutInflater m_inflater, Activity m_activity,
                                                                 SimInfoModel simInfoModelT, DialogListener dialogListener) {
        PopupDialogAlertsSimInfoFrangment fragment = new PopupDialogAlertsSimInfoFrangment();
        fragment.setDialogListener(dialogListener);
        fragment.setSimInfoModel(simInfoModelT);
        return fragment;
    }

    public SimInfoModel getSimInfoModel() {
        return simInfoModel;
    }

    public void setSimInfoModel(SimInfoModel model) {
        setSimInfoModelRef(model);
    }

    public static void setSimInfoModelRef(SimInfoModel simInfoModelT) {
        PopupDialogAlertsSimInfoFrangment.simInfoModel = simInfoModelT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Back still cancels the dialog because of setCancelable(true), but a touch outside it no
        // longer does.
        getDialog().setCanceledOnTouchOutside(false);
        LayoutInflater i = inflater;
        View v = i.inflate(R.layout.popup_dialog_alerts_sim_info, null, false);
        TextView title_popup_dialog = (TextView) v.findViewById(R.id.title_popup_dialog);
        title_popup_dialog.setText(getResources().getString(R.string.account_info2));
        SmartLog.logInfo("", getSimInfoModel() + "");
        TextView freeSMS = (TextView) v.findViewById(R.id.valueFreeSMS);
        String value;
        // getSimInfoModel() must already be set here. Each null value becomes "", so a missing
        // value shows as an empty field instead of the text "null".
        if (getSimInfoModel().getNumberOfSMSFree() != null) {
            value = getSimInfoModel().getNumberOfSMSFree();
        } else {
            value = "";
        }
        // setText writes into the text field instead of returning a value, so the field has to be
        // read before the next setText call.
        setText(value);
        freeSMS.setText(text);

        TextView basicBalance = (TextView) v.findViewById(R.id.valueBasicBalance);
        if (getSimInfoModel().getBasicBalance() != null) {
            value = getSimInfoModel().getBasicBalance();
        } else {
            value = "";
        }
        setText(value);
        basicBalance.setText(text);

        TextView freeData = (TextView) v.findViewById(R.id.valueFreeData);
        if (getSimInfoModel().getFreeDataTraffic() != null) {
            value = getSimInfoModel().getFreeDataTraffic();
        } else {
            value = "";
        }
        setText(value);
        freeData.setText(text);

        TextView freeMoney = (TextView) v.findViewById(R.id.valueFreeMoney);
        if (getSimInfoModel().getMoneyFree() != null) {
            value = getSimInfoModel().getMoneyFree();
        } else {
            value = "";
        }
        setText(value);
        freeMoney.setText(text);

        TextView smsNgoaiMang = (TextView) v.findViewById(R.id.valueSmsNgoaiMang);
        if (getSimInfoModel().getSmsNgoaimang() != null) {
            value = getSimInfoModel().getSmsNgoaimang();
        } else {
            value = "";
        }
        setText(value);
        smsNgoaiMang.setText(text);

        TextView timePromotion = (TextView) v.findViewById(R.id.valueTimePromotion);
        if (getSimInfoModel().getTimePromotion() != null) {
            value = getSimInfoModel().getTimePromotion();
        } else {
            value = "";
        }
        setText(value);
        timePromotion.setText(text);
        // The shared layout's load button is hidden, leaving Close as the only button.
        v.findViewById(R.id.buttonLoadData).setVisibility(View.GONE);
        Button buttonQuit = (Button) v.findViewById(R.id.buttonQuit);
        buttonQuit.setText(getResources().getString(R.string.close_button));
        buttonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from Close or from back, so the other screens' click
        // flags are always cleared.
        MainHomeFragmentNew.setIsClick(false);
        VehicleLocationMapActivity.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public static void setDialogListenerRef(DialogListener dialogListener) {
        PopupDialogAlertsSimInfoFrangment.dialogListener = dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    public interface GetHeightListener {
        public void onFinish(int height);

    }

    /**
     * Formats with grouping in the sk-SK locale. If formatting throws, the message is logged and
     * "" is returned, so the caller then shows an empty string.
     */
    private String formatNumber(long s) {
        String result = "";
        try {
            NumberFormat nf = NumberFormat.getInstance(new Locale("sk", "SK"));
            nf.setGroupingUsed(true);
            String strCount2 = nf.format(s);
            result = strCount2;
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
        return result;
    }

    /**
     * Sets `text` to value; when value contains a space, the first token is parsed as a long and
     * grouped, and the second token, if present, is appended. For example, "20000 SMS" becomes "20
     * 000 SMS", and "5 MB free" keeps only "5 MB".
     */
    private void setText(String value) {
        text = value;
        if (value != null && value.contains(" ")) {
            // Runs of spaces give empty tokens. For example, " 5 MB" gives ["", "5", "MB"], so
            // v[0] does not parse and the value is kept unchanged. "5  MB" gives ["5", "", "MB"],
            // so the result is "5 " with the unit dropped.
            String[] v = value.split(" ");
            // A value made only of spaces splits into an empty array and is kept as it is.
            if (v.length > 0) {
                // A first token that is not a whole number leaves the value as it is.
                try {
                    // A negative first token also parses; for example, "-500 X" keeps its sign and
                    // its second token.
                    String number = formatNumber(Long.parseLong(v[0]));
                    text = number;
                    if (v.length > 1) {
                        text = text + " " + v[1];
                    }
                } catch (NumberFormatException ex) {
                    text = value;
                }
            }
        }
    }
}
