/*
 * Shows a translucent confirmation dialog with a title, a message and up to two buttons, and
 * reports the user's choice to a DialogConfirmListener. The texts, the one-action flag and the
 * listener live in static fields that newInstances fills through synchronized setters, so every
 * instance shows whatever the latest call stored. onSaveInstanceState and onCreate carry the texts
 * across recreation, and onCreateView binds them to the layout. onDismiss resets click flags held
 * by other screens and drops the shared listener once its own dialog closes for good.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.databinding.PopupDialogTranslucentConfirmBinding;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;

public class PopupDialogConfirm extends DialogFragment {
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;
    /**
     * Shared by all instances; only the dialog whose onCreate saw this listener may clear it in
     * onDismiss.
     */
    private static DialogConfirmListener dialogConfirmListener;
    private static String title, content;
    private static String cancelText;
    private static String agreeText;
    /**
     * When true, the accept button is hidden and only the cancel button remains.
     */
    private static boolean isOneAction;

    private Context context;
    private FragmentActivity activity;
    /**
     * Snapshot of the static listener taken in onCreate, which onDismiss uses to tell whether a
     * newer dialog has replaced it.
     */
    private DialogConfirmListener ownListener;

    /**
     * The listener and texts go into the static fields before the instance is returned; they must
     * be in place before it is shown, since onCreate snapshots the listener and onCreateView reads
     * the texts.
     */
    public static PopupDialogConfirm newInstances(String title,
                                                  String content, String cancelText, String agreeText, boolean oneAction,
                                                  LayoutInflater inflater,
                                                  Activity activity,
                                                  DialogConfirmListener dialogListener) {
        PopupDialogConfirm popupDialogConfirm = new PopupDialogConfirm();
        popupDialogConfirm.setDialogListener(dialogListener);
        PopupDialogConfirm.setTitle(title);
        PopupDialogConfirm.setContent(content);
        PopupDialogConfirm.setOneAction(oneAction);
        PopupDialogConfirm.setCancelText(cancelText);
        PopupDialogConfirm.setagreeText(agreeText);

        return popupDialogConfirm;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both flags are reset on every close, whether it comes from a button, the back key or the
        // host.
        NewPopupDialogSetting.resetIsItemClicked();
        LoginActivity.resetIsItemClicked();
        Activity host = getActivity();
        // The listener is kept during a configuration change so the recreated dialog snapshots it
        // again. Otherwise it is cleared only if no newer dialog has replaced it. Example: dialog
        // A is created with listener LA, then newInstances for dialog B stores LB; when A is
        // dismissed the static field holds LB, not A's snapshot LA, so LB stays.
        if ((host == null || !host.isChangingConfigurations()) && dialogConfirmListener == ownListener)
            setDialogListenerRef(null);
    }

    public String getagreeText() {
        return agreeText;
    }

    public static synchronized void setagreeTextRef(String agreeText) {
        PopupDialogConfirm.agreeText = agreeText;
    }

    public static void setagreeText(String agreeText) {
        setagreeTextRef(agreeText);
    }

    public String getCancelText() {
        return cancelText;
    }

    public static synchronized void setCancelTextRef(String cancelText) {
        PopupDialogConfirm.cancelText = cancelText;
    }

    public static void setCancelText(String cancelText) {
        setCancelTextRef(cancelText);
    }

    public boolean setOneAction() {
        return isOneAction;
    }

    public static synchronized void setOneActionRef(boolean isOneAction) {
        PopupDialogConfirm.isOneAction = isOneAction;
    }

    public static void setOneAction(boolean isOneAction) {
        setOneActionRef(isOneAction);
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String title) {
        PopupDialogConfirm.title = title;
    }

    public static void setTitle(String title) {
        setTitleRef(title);
    }

    public String getContent() {
        return content;
    }

    public static synchronized void setContentRef(String content) {
        PopupDialogConfirm.content = content;
    }

    public static void setContent(String content) {
        setContentRef(content);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The static texts are copied into the bundle so onCreate can restore them even when the
        // static fields were reset.
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("cancelText", cancelText);
        outState.putString("agreeText", agreeText);
        outState.putBoolean("isOneAction", isOneAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        activity = getActivity();
        // The listener is not in the bundle, so after recreation ownListener is whatever the
        // static field still holds, possibly null.
        if (savedInstanceState != null) {
            setTitleRef(savedInstanceState.getString("title"));
            setContentRef(savedInstanceState.getString("content"));
            setCancelTextRef(savedInstanceState.getString("cancelText"));
            setagreeTextRef(savedInstanceState.getString("agreeText"));
            setOneActionRef(savedInstanceState.getBoolean("isOneAction"));
        }
        ownListener = dialogConfirmListener;
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PopupDialogTranslucentConfirmBinding binding = DataBindingUtil.inflate
                (inflater, R.layout.popup_dialog_translucent_confirm, container, false);
        View rootView = binding.getRoot();
        // activity was set in onCreate, which runs before onCreateView.
        context = activity.getApplicationContext();
        Dialog dialog = getDialog();
        // Touches outside the frame do nothing, while setCancelable(true) still lets the back key
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) rootView.findViewById(R.id.title_popup_dialog))
                .setText(getTitle());
        ((TextView) rootView.findViewById(R.id.tv_content_confirm))
                .setText(getContent());
        // These are the default labels, replaced below by caller texts that are non-empty.
        // Example: a null cancelText keeps the no label, while a non-empty agreeText replaces yes.
        binding.layout.buttonQuit.setText(getResources().getString(R.string.no));
        binding.layout.buttonLoadData.setText(getResources().getString(R.string.yes));
        // Only the accept button is hidden, so the user can still close the dialog through the
        // cancel button.
        if (isOneAction)
            binding.layout.buttonLoadData.setVisibility(View.GONE);
        binding.layout.buttonLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, when set, is called before dismiss.
                if (dialogConfirmListener != null)
                    dialogConfirmListener.doAccept();
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(getCancelText()))
            binding.layout.buttonQuit.setText(getCancelText());
        if (!TextUtils.isEmpty(getagreeText()))
            binding.layout.buttonLoadData.setText(getagreeText());
        binding.layout.buttonQuit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel follows the same order as accept: callback first, then dismiss, whose
                // onDismiss may clear the listener.
                if (dialogConfirmListener != null)
                    dialogConfirmListener.doCancel();
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Closing with the back key runs neither callback.
     */
    public interface DialogConfirmListener {
        void doCancel();

        void doAccept();
    }

    public DialogConfirmListener getDialogListener() {
        return dialogConfirmListener;
    }

    /**
     * Synchronized on the class, like the other static setters, so writes from different threads
     * are serialized.
     */
    public static synchronized void setDialogListenerRef(DialogConfirmListener dialogConfirmListener) {
        PopupDialogConfirm.dialogConfirmListener = dialogConfirmListener;
    }

    public void setDialogListener(DialogConfirmListener dialogConfirmListener) {
        setDialogListenerRef(dialogConfirmListener);
    }
}
