/*
 * Shows a dialog that lists command parameters in groups and sends the ones the user picks to a
 * DialogParamListener. newInstances stores the listener, the request type, the device type and the
 * command index in static fields, and picks a title from the type. onCreateDialog reads those
 * statics, fills an ExpandableListCommandAdapter from DataManager.genListCommand, and wraps the
 * list in an AlertDialog with send and cancel buttons. On send, the chosen pairs go to doAccept
 * together with the stored device type and command index, but only when at least one pair is
 * picked. Because the settings are static, the most recent newInstances call decides what any
 * dialog built afterwards shows.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.ExpandableListCommandAdapter;
import com.jalrolix.mtracking.v3.listener.DialogParamListener;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDialogPickParam extends DialogFragment {

    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;
    private static String title;
    private static int type;
    private static int deviceType;
    private static int commandIndex;

    private static DialogParamListener dialogParamListener;
    ExpandableListView expListview;
    ExpandableListCommandAdapter listAdapter;

    public static PopupDialogPickParam newInstances(LayoutInflater mLayoutInflater, Activity activity, int mType, int mDeviceType,
                                                    int mCommand, DialogParamListener myDialogListener) {

        PopupDialogPickParam newFragment = new PopupDialogPickParam();
        newFragment.setDialogListener(myDialogListener);
        newFragment.setType(mType);
        newFragment.setDeviceType(mDeviceType);
        newFragment.setCommandIndex(mCommand);
        // TYPE_GET and TYPE_SET each pick their own title string. Any other type leaves the title
        // from whichever call set it last, since the field is static.
        switch (mType) {
            case TYPE_GET:
                newFragment.setTitle(activity.getResources().getString(R.string.text_pick_param_get));
                break;
            case TYPE_SET:
                newFragment.setTitle(activity.getResources().getString(R.string.text_pick_param_set));
                break;
        }
        return newFragment;

    }

    public int getDeviceType() {
        return deviceType;
    }

    public static synchronized void setDeviceTypeRef(int mDeviceType) {
        PopupDialogPickParam.deviceType = mDeviceType;
    }

    public void setDeviceType(int val) {
        setDeviceTypeRef(val);
    }

    /**
     * Synchronized read paired with the synchronized setter below. getCommandIndex goes through
     * it, while the other getters read their fields directly.
     */
    public static synchronized int getCommandIndexRef() {
        return commandIndex;
    }

    public int getCommandIndex() {
        return getCommandIndexRef();
    }

    public static synchronized void setCommandIndexRef(int val) {
        PopupDialogPickParam.commandIndex = val;
    }

    public void setCommandIndex(int val) {
        setCommandIndexRef(val);
    }

    public int getType() {
        return type;
    }

    public static synchronized void setTypeRef(int val) {
        PopupDialogPickParam.type = val;
    }

    public void setType(int val) {
        setTypeRef(val);
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String val) {
        PopupDialogPickParam.title = val;
    }

    public void setTitle(String val) {
        setTitleRef(val);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Cancelable, so the back key closes the dialog; that path calls neither doAccept nor
        // doCancel.
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SmartLog.log("onCreateDialog", "Not null ");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setPositiveButton(getActivity().getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // With no listener, send just closes the dialog. With a listener, an empty
                // selection shows a toast and skips both doAccept and this dismiss call. A
                // non-empty selection goes to doAccept with the stored deviceType and
                // commandIndex, and the dialog is dismissed afterwards.
                if (PopupDialogPickParam.dialogParamListener != null) {
                    if (listAdapter.getPairsChosed().size() > 0) {
                        PopupDialogPickParam.dialogParamListener.doAccept(listAdapter.getPairsChosed(), deviceType, commandIndex);
                        dismiss();
                    } else {
                        Toast.makeText(BaseDialogFragment.getM_activity(), getActivity().getResources().getString(R.string.text_not_pick_param_yet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dismiss();
                }
            }
        }).setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // doCancel runs, when a listener exists, before dismiss.
                if (PopupDialogPickParam.dialogParamListener != null)
                    PopupDialogPickParam.dialogParamListener.doCancel();
                dismiss();
            }
        });

        View view = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_set_param, null, false);
        expListview = (ExpandableListView) view.findViewById(R.id.lvExp);
        listAdapter = new ExpandableListCommandAdapter(BaseDialogFragment.getM_activity());
        expListview.setAdapter(listAdapter);
        // The list content depends on all three static settings and is built once, here. Values
        // changed through the setters after this point do not refresh it.
        listAdapter.setListData(DataManager.genListCommand(commandIndex, deviceType, type));
        TextView titleLayout = (TextView) view.findViewById(R.id.title_popup_dialog);
        // The title goes into the layout's own text view; the builder itself is given no title.
        titleLayout.setText(title);
        builder.setView(view);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public DialogParamListener getDialogListener() {
        return dialogParamListener;
    }

    public static synchronized void setDialogListenerRef(DialogParamListener dialogListener) {
        PopupDialogPickParam.dialogParamListener = dialogListener;
    }

    /**
     * Writes the static listener, so it replaces the listener seen by every instance of this
     * dialog.
     */
    public void setDialogListener(DialogParamListener l) {
        setDialogListenerRef(l);
    }

    /**
     * Click handler keyed by view id that repeats the builder buttons' logic for the buttonCancel
     * and buttonSend ids; any other id does nothing. It reads listAdapter, which is set in
     * onCreateDialog, so it relies on that method having run.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonCancel:
                    if (PopupDialogPickParam.dialogParamListener != null)
                        PopupDialogPickParam.dialogParamListener.doCancel();
                    dismiss();
                    break;
                case R.id.buttonSend:
                    if (PopupDialogPickParam.dialogParamListener != null) {
                        if (listAdapter.getPairsChosed().size() > 0) {
                            PopupDialogPickParam.dialogParamListener.doAccept(listAdapter.getPairsChosed(), deviceType, commandIndex);
                            dismiss();
                        } else {
                            Toast.makeText(BaseDialogFragment.getM_activity(), BaseDialogFragment.getM_activity().getResources().getString(R.string.text_not_pick_param_yet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        dismiss();
                    }
                    break;
            }
        }
    };


}
