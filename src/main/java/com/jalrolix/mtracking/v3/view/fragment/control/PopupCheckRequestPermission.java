/*
 * Shows a permission notice dialog with a title, a message and a single quit button whose
 * behaviour depends on a transport ID. The title, message, ID and listener are static fields set
 * by newInstances. Unlike the confirm dialogs, the texts and ID are written to the saved state and
 * restored in onCreate, so a recreated dialog stays open with the same content. The listener is
 * not saved: onDestroy clears it unless the activity is only changing configuration.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.databinding.PopupDialogRequestPermisstionBinding;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupCheckRequestPermission extends DialogFragment {


    private static String title;
    private static String content;
    private PopupDialogRequestPermisstionBinding binding;
    private static DialogAlertListener dialogAlertListener;
    /**
     * Values other than 0 to 3 give the quit button no effect, leaving the back key as the only
     * way to close.
     */
    private static int transportID;


    public int getTransportID() {
        return transportID;
    }

    public static synchronized void setTransportIDRef(int transportID) {
        PopupCheckRequestPermission.transportID = transportID;
    }

    /**
     * An instance method, but it writes the static field shared by all instances.
     */
    public void setTransportID(int transportID) {
        setTransportIDRef(transportID);
    }

    public String getContent() {

        return content;
    }

    public static synchronized void setContentRef(String str) {
        content = str;
    }

    public static void setContent(String str) {
        setContentRef(str);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the click flags on both screens, whichever one opened the dialog.
        VehicleLocationMapActivity.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
    }


    /**
     * The listener may be null; for transport 0 the quit button then dismisses the dialog
     * directly.
     */
    public static PopupCheckRequestPermission newInstances(String title, String content, int transportID, final DialogAlertListener dialogAlertListener) {
        PopupCheckRequestPermission f = new PopupCheckRequestPermission();
        f.setDialogListener(dialogAlertListener);
        setTitle(title);
        setContent(content);
        setTransportIDRef(transportID);
        return f;
    }

    public String getTitle() {

        return title;
    }

    public static synchronized void setTitleRef(String str) {
        title = str;
    }

    public static void setTitle(String str) {
        setTitleRef(str);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read back in onCreate.
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putInt("transportID", transportID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        // Restoring rewrites the statics, which matters after a process restart, when they start
        // out null and 0.
        if (savedInstanceState != null) {
            setTitleRef(savedInstanceState.getString("title"));
            setContentRef(savedInstanceState.getString("content"));
            setTransportIDRef(savedInstanceState.getInt("transportID"));
        }

        // The restore runs before super.onCreate, so the fields are filled before onCreateView
        // reads them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The message goes through the binding field, while the title and buttons are looked up by
        // ID on the root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_request_permisstion, container, false);
        View view = binding.getRoot();
        getDialog().setCanceledOnTouchOutside(false);
        TextView title = view.findViewById(R.id.title_popup_dialog);
        title.setText(getTitle());
        binding.txtnotifi.setText(getContent());
        final Button btnAgree = view.findViewById(R.id.buttonLoadData);
        // The agree button is always hidden, so doAccept is never called from this dialog.
        btnAgree.setVisibility(View.GONE);

        final Button btnCancel = view.findViewById(R.id.buttonQuit);
        btnCancel.setText(getResources().getString(R.string.quit));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Transport 0 leaves closing to the listener; 1 to 3 just close the dialog
                if (getTransportID() == 0) {
                    // The listener is null when none was passed or when onDestroy cleared it; in
                    // that case the dialog closes itself.
                    if (dialogAlertListener != null) {
                        dialogAlertListener.doCancel();
                    } else {
                        dismiss();
                    }
                } else if (getTransportID() == 1 || getTransportID() == 2 || getTransportID() == 3) {
                    dismiss();
                }
            }
        });
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a rotation the listener is kept so the recreated dialog can still reach it; a
        // null activity or a real destruction clears it.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            setDialogListenerRef(null);
        }
    }

    public interface DialogAlertListener {
        void doCancel();

        void doAccept();

    }


    public DialogAlertListener getDialogListener() {
        return dialogAlertListener;
    }

    /**
     * Static, so it is shared with any other instance of this dialog.
     */
    public static synchronized void setDialogListenerRef(DialogAlertListener str) {
        dialogAlertListener = str;
    }

    public void setDialogListener(DialogAlertListener str) {
        setDialogListenerRef(str);
    }

}
