/*
 * Builds a non-cancelable dialog with up to three optional sections (app info, ads info and a
 * notice), filled from an AppInfoModel and shown or hidden according to flags given to
 * newInstances. Two checkboxes record whether the user wants ads or notices turned off later. Both
 * the positive button and a released back key report those two choices to the
 * DialogAppInfoListener through onClickConfirm. The negative button finishes the host activity and
 * opens the store page. The caller's disabled ads or notice section forces the matching choice to
 * true, so the listener reports it as turned off.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogAppInfoListener;
import com.jalrolix.mtracking.v3.model.AppInfoModel;

public class PopupDialogShowAppInfoFrangment extends DialogFragment {
    private AppInfoModel appInfoModel;
    /**
     * Static, so one value is shared by every instance: setContent on any dialog changes what
     * getContent returns on all of them.
     */
    private static String content;
    private DialogAppInfoListener dialogAppInfoListener;
    private boolean isDisplayAppInfo;
    private boolean isDisplayAdsInfo;
    private boolean isDisplayNotice;
    /**
     * Starts false; changed by the ads checkbox, or forced to true in onCreateDialog when the ads
     * section is turned off by its flag.
     */
    private boolean isDisableAdsLater;
    /**
     * Same rule as the ads choice above, but driven by the notice checkbox and the notice flag.
     */
    private boolean isDisableNoticeLater;


    /**
     * Only sets the listener, the model and the three display flags; both turn-off choices keep
     * their default of false until onCreateDialog runs.
     */
    public static PopupDialogShowAppInfoFrangment newInstances(AppInfoModel appInfoModel, boolean isDisplayAppInfo, boolean isDisplayAdsInfo, boolean isDisplayNotice, DialogAppInfoListener dialogAppInfoListener) {
        PopupDialogShowAppInfoFrangment popupDialogShowAppInfoFrangment = new PopupDialogShowAppInfoFrangment();
        popupDialogShowAppInfoFrangment.setDialogListener(dialogAppInfoListener);
        popupDialogShowAppInfoFrangment.setAppInfoModel(appInfoModel);
        popupDialogShowAppInfoFrangment.setDisplayAppInfo(isDisplayAppInfo);
        popupDialogShowAppInfoFrangment.setDisplayAdsInfo(isDisplayAdsInfo);
        popupDialogShowAppInfoFrangment.setDisplayNotice(isDisplayNotice);
        return popupDialogShowAppInfoFrangment;
    }

    public boolean isDisplayAppInfo() {
        return isDisplayAppInfo;
    }

    public void setDisplayAppInfo(boolean displayAppInfo) {
        isDisplayAppInfo = displayAppInfo;
    }

    public boolean isDisplayAdsInfo() {
        return isDisplayAdsInfo;
    }

    public void setDisplayAdsInfo(boolean displayAdsInfo) {
        isDisplayAdsInfo = displayAdsInfo;
    }

    public boolean isDisplayNotice() {
        return isDisplayNotice;
    }

    public void setDisplayNotice(boolean displayNotice) {
        isDisplayNotice = displayNotice;
    }

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }

    public String getContent() {
        return content;
    }

    public static void setContentRef(String content) {
        PopupDialogShowAppInfoFrangment.content = content;
    }

    /**
     * Delegates to the static setter, so the value is not per instance.
     */
    public void setContent(String content) {
        setContentRef(content);
    }

    public void setDialogListener(DialogAppInfoListener dialogAppInfoListener) {
        this.dialogAppInfoListener = dialogAppInfoListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses a frameless translucent style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // The dialog cannot be cancelled, so the back key does not close it by default; the key
        // listener below handles back instead.
        this.setCancelable(false);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog)
        )
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The key must be released and the event not cancelled, so one back press
                        // gives one callback rather than one for down and one for up. Returning
                        // true consumes the key; the dialog itself is not dismissed here.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
                            if (dialogAppInfoListener != null) {
                                dialogAppInfoListener.onClickConfirm(isDisableAdsLater, isDisableNoticeLater);
                            }
                            return true;
                        } else return false;
                    }
                })
                .setPositiveButton(getActivity().getResources().getString(R.string.quit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (dialogAppInfoListener != null) {
                            dialogAppInfoListener.onClickConfirm(isDisableAdsLater, isDisableNoticeLater);
                        }
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.text_app_info_update_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The activity is finished first, then the store page is opened through
                        // the fragment's startActivity while it is still attached.
                        getActivity().finish();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalrolix.mtracking.v3")));
                    }
                });

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.popup_dialog_show_app_info, null, false);
        LinearLayout viewAppInfo = (LinearLayout) layout.findViewById(R.id.layoutAppInfo);
        LinearLayout viewAdsInfo = (LinearLayout) layout.findViewById(R.id.layoutAdsInfo);
        LinearLayout viewNoticeInfo = (LinearLayout) layout.findViewById(R.id.layoutNoticeInfo);


        // With all three sections off there is nothing to show, so dismissal is requested; the
        // method still goes on to build and return a dialog.
        if (!isDisplayAdsInfo && !isDisplayAppInfo && !isDisplayNotice) {
            this.dismiss();
        }

        CheckBox checkBoxAds = (CheckBox) layout.findViewById(R.id.checkBoxAds);
        // The listener keeps the field in step with the box, so onClickConfirm reports the box's
        // state at the moment of the click.
        checkBoxAds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDisableAdsLater = isChecked;
            }
        });
        CheckBox checkBoxNotice = (CheckBox) layout.findViewById(R.id.checkBoxNotice);
        checkBoxNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDisableNoticeLater = isChecked;
            }
        });

        if (!isDisplayAppInfo) {
            viewAppInfo.setVisibility(View.GONE);
        } else {
            viewAppInfo.setVisibility(View.VISIBLE);
            TextView textView = (TextView) viewAppInfo.findViewById(R.id.textViewAppInfo);
            // If the model has no app info, the section is hidden even though its flag asked for
            // it.
            if (appInfoModel.getAppInfo() != null) {
                // Each ';'-separated entry goes on its own line
                String strAppInfo = "";
                // String.split drops trailing empty entries, so "a;b;" gives "a" and "b" and the
                // text becomes "a\nb\n". An inner empty entry, as in "a;;b", gives a blank line.
                for (String info : appInfoModel.getAppInfo().split(";")) {
                    strAppInfo = strAppInfo + info + "\n";
                }
                textView.setText("" + strAppInfo);
            } else {
                viewAppInfo.setVisibility(View.GONE);
            }
        }
        if (!isDisplayAdsInfo) {
            viewAdsInfo.setVisibility(View.GONE);
            // When the ads section is not shown, the choice is forced on, so the listener is told
            // to turn ads off. This overrides the default of false.
            isDisableAdsLater = true;
        } else {
            viewAdsInfo.setVisibility(View.VISIBLE);
            TextView textView = (TextView) viewAdsInfo.findViewById(R.id.textViewAdsInfo);
            // A null ads text hides the section, as with the app info.
            if (appInfoModel.getAdsInfo() != null) {
                String strAdsInfo = "";
                for (String info : appInfoModel.getAdsInfo().split(";")) {
                    strAdsInfo = strAdsInfo + info + "\n";
                }
                textView.setText("" + strAdsInfo);
            } else {
                viewAdsInfo.setVisibility(View.GONE);
            }
        }
        if (!isDisplayNotice) {
            viewNoticeInfo.setVisibility(View.GONE);
            // When the notice is not shown, its choice is forced on in the same way as the ads
            // choice.
            isDisableNoticeLater = true;
        } else {
            viewNoticeInfo.setVisibility(View.VISIBLE);
            TextView textView = (TextView) viewNoticeInfo.findViewById(R.id.textViewNoticeInfo);
            // The warning message must be non-null when the notice flag is set, because length()
            // is called on it directly; an empty message hides the section.
            String strNoticeInfo = appInfoModel.getWarningMessage();
            if (strNoticeInfo.length() == 0) {
                viewNoticeInfo.setVisibility(View.GONE);
            } else {
                textView.setText(strNoticeInfo);
            }
        }

        // The inflated layout holding all three sections becomes the dialog's content above the
        // two buttons.
        builder.setView(layout);
        return builder.create();
    }
}
