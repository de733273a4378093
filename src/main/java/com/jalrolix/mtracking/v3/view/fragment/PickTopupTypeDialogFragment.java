/*
 * Shows a translucent dialog with two payment choices: card calls ConfirmListener.doAccept and
 * balance calls doCancel, and either one then dismisses the dialog. The quit button dismisses
 * without a callback. Each dismissal, including a touch outside, clears MainHomeFragmentNew's
 * click flag in onDismiss. Static helpers check password strings without needing an instance.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.ConfirmListener;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Tạo dialog fragment, extends từ DialogFragment
public class PickTopupTypeDialogFragment extends DialogFragment {


    //Khai báo các biến
    private String tittle;
    /**
     * May be null; onClickListener checks it before each call.
     */
    private ConfirmListener confirmListener;

    /**
     * Keeps everything in plain fields with no arguments bundle, so a recreated instance has none
     * of them.
     */
    public static PickTopupTypeDialogFragment newInstances(LayoutInflater inflater, Activity activity, String tittle, ConfirmListener listener) {
        PickTopupTypeDialogFragment dialog = new PickTopupTypeDialogFragment();
        dialog.setM_inflater(inflater);
        dialog.setM_activity(activity);
        dialog.setTittle(tittle);
        dialog.setDialogListener(listener);
        return dialog;
    }

    public void setDialogListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public LayoutInflater getM_inflater() {
        return m_inflater;
    }

    public void setM_inflater(LayoutInflater m_inflater) {
        this.m_inflater = m_inflater;
    }

    private LayoutInflater m_inflater = null;



    private Activity m_activity = null;

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public Activity getM_activity() {
        return m_activity;
    }

    public void setM_activity(Activity m_activity) {
        this.m_activity = m_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the dialog is built with the translucent theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A touch outside cancels the dialog, which still goes through onDismiss.
        getDialog().setCanceledOnTouchOutside(true);
        View v = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_pick_topup_type, null, false);
        TextView txtTitle = (TextView) v.findViewById(R.id.title_popup_dialog);
        RelativeLayout layoutPayByCard = (RelativeLayout) v.findViewById(R.id.layoutPayByCard);
        RelativeLayout layoutPayByBalance = (RelativeLayout) v.findViewById(R.id.layoutPayByBalance);
        layoutPayByCard.setOnClickListener(onClickListener);
        layoutPayByBalance.setOnClickListener(onClickListener);
        txtTitle.setText(getResources().getString(R.string.text_pick_payment_type_title));

        // The load button is hidden; only quit remains below the two choices.
        View btnLoadData = v.findViewById(R.id.buttonLoadData);
        btnLoadData.setVisibility(View.GONE);
        Button btnQuit = (Button) v.findViewById(R.id.buttonQuit);
        btnQuit.setText(getResources().getString(R.string.quit));

        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickTopupTypeDialogFragment.this.dismiss();
            }
        });
        return v;
    }

    /**
     * Lookaheads require at least one digit, lowercase letter, uppercase letter and one of @#$%,
     * over 8 to 20 characters in total. For example, "Abcdef1@" passes and "abcdef1@" fails for
     * lack of an uppercase letter.
     */
    public static final String PASSWORD_PATTERN =
            "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,20})";
    private static volatile Pattern pattern;
    private static volatile Matcher matcher;

    public static DialogFragment newInstance(LayoutInflater inflater, Activity activity, String tittle, ConfirmListener listener) {

        return newInstances(inflater, activity, tittle, listener);
    }

    /**
     * Recompiles the pattern on each call and stores the pattern and matcher in static fields.
     * matches() tests the whole string, so 21 valid characters fail.
     */
    public static boolean validatePassword(final String password) {

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();

    }

    /**
     * Checks length only, both ends inclusive: 7 characters gives false, 8 and 20 give true, 21
     * gives false.
     */
    public static boolean validateCustompass(final String password) {
        if (password.length() >= 8 && password.length() <= 20) {
            return true;
        } else
            return false;
    }

    /**
     * True if any char is above U+007F. U+0080 itself counts.
     */
    public static Boolean isNonASCII(String inString) {
        // An empty string has no characters and gives false; "café" gives true at its accented
        // letter.
        char[] characters = inString.toCharArray();

        for (char character : characters) {
            if (character > '\u007F') {
                return true;
            }
        }

        return false;
    }

 /**
  * After the listener call, or none for an unmatched id or a null listener, the dialog is
  * dismissed.
  */
 public View.OnClickListener onClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         switch (v.getId()) {
             case R.id.layoutPayByCard:
                 if (confirmListener != null) {
                     confirmListener.doAccept();
                 }
                 break;
             case R.id.layoutPayByBalance:
                 if (confirmListener != null) {
                     confirmListener.doCancel();
                 }
                 break;
             default:
                 break;
         }

         PickTopupTypeDialogFragment.this.dismiss();
     }
 };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, so the flag is cleared whichever way the dialog closes.
        MainHomeFragmentNew.setIsClick(false);
    }
}
