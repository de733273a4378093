/*
 * Shows a dialog offering two choices, each reported through a ConfirmListener: the card option
 * calls doAccept and the balance option calls doCancel. A static isItemClicked flag lets only the
 * first option tap reach the listener, and every tap dismisses the dialog. The flag is cleared by
 * the quit button and in onDismiss, which also calls resetIsItemClicked on
 * VehicleLocationMapActivity and NewJouneyHistoryActivity. The class also carries the same static
 * password helpers as the change-password dialog.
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
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewPickTopupTypeDialogFragment extends DialogFragment {
    @SuppressWarnings("FieldCanBeLocal")
    private Activity m_activity = null;
    private String tittle;
    private ConfirmListener confirmListener;

    /**
     * Values go into plain fields, so a framework-recreated instance has a null confirmListener
     * and option taps then only dismiss.
     */
    public static NewPickTopupTypeDialogFragment newInstances(
            Activity activity,
            String tittle, ConfirmListener confirmListener) {
        NewPickTopupTypeDialogFragment newPickTopupTypeDialogFragment = new NewPickTopupTypeDialogFragment();
        newPickTopupTypeDialogFragment.setM_activity(activity);
        newPickTopupTypeDialogFragment.setTittle(tittle);
        newPickTopupTypeDialogFragment.setDialogListener(confirmListener);
        return newPickTopupTypeDialogFragment;
    }

    public void setDialogListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public Activity getM_activity() {
        return m_activity;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setM_activity(Activity m_activity) {
        this.m_activity = m_activity;
    }

    /**
     * Requires a digit, a lowercase letter, an uppercase letter and one of @ # $ %, with 8 to 20
     * characters in total.
     */
    public static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,20})";
    /**
     * Static and shared by every instance; each validatePassword call replaces them.
     */
    private static volatile Pattern pattern;
    private static volatile Matcher matcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Back still closes the dialog, even though outside touches are turned off in
        // onCreateView.
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the title is set from a fixed string resource, not from the
        // tittle field.
        View view = inflater.inflate(R.layout.popup_dialog_pick_topup_type, null, false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView textView = (TextView) view.findViewById(R.id.title_popup_dialog);
        textView.setText(getResources().getString(R.string.text_pick_payment_type_title));
        RelativeLayout layoutCard = (RelativeLayout) view.findViewById(R.id.layoutPayByCard);
        RelativeLayout layoutBalance = (RelativeLayout) view.findViewById(R.id.layoutPayByBalance);
        layoutCard.setOnClickListener(onClickListener);
        layoutBalance.setOnClickListener(onClickListener);

        // The layout's load-data button is hidden in this dialog.
        view.findViewById(R.id.buttonLoadData).setVisibility(View.GONE);


        Button btCancel = (Button) view.findViewById(R.id.buttonQuit);
        btCancel.setText(getResources().getString(R.string.quit));
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the guard before closing, so the next dialog accepts a choice.
                resetIsItemClicked();
                dismiss();
            }
        });

        return view;
    }

    /**
     * Compiles the pattern on every call; matches() needs the whole string to fit, so "Abcdef1@"
     * passes and "abcdef1@" fails.
     */
    public static boolean validatePassword(final String password) {
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Length-only check with inclusive bounds of 8 and 20; password must be non-null.
     */
    public static boolean validateCustompass(final String password) {
        return (password.length() >= 8 && password.length() <= 20);
    }


    /**
     * Any code unit at or above 0x80 (128) counts as non-ASCII. An empty string returns false.
     */
    public static Boolean isNonASCII(final String input) {
        final char[] buffer = input.toCharArray();
        for (char b : buffer) {
            if (b >= 0x80) {
                return true;
            }
        }
        return false;
    }


    /**
     * Listener
     */
    private static boolean isItemClicked;
    /**
     * isItemClicked is static, so it is shared by every instance: while one dialog's choice is
     * pending, another's option taps also skip the listener.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A second tap arriving before onDismiss clears the flag skips the listener but still
            // dismisses.
            if (!isItemClicked) {
                switch (id) {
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
                }
                // Set even when the id matches neither option, since the switch has no default
                // case.
                isItemClicked = true;
            }
            // Runs on every tap, whether or not the listener was called.
            dismiss();
        }
    };

    public static DialogFragment newInstance(Activity activity, String tittle,
                                             ConfirmListener confirmListener) {
        // Same as newInstances, but returned as DialogFragment.
        return newInstances(activity, tittle, confirmListener);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears this guard and the ones held by the two activities, so a later tap in either
        // activity is not blocked by this dialog.
        resetIsItemClicked();
        VehicleLocationMapActivity.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
    }

    public static void resetIsItemClicked() {
        isItemClicked = false;
    }
}
