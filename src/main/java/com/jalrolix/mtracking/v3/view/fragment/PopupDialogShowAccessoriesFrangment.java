/*
 * Shows a popup with an expandable list of AccessoryMaintenance entries grouped under string
 * headers, with every group opened at start. newInstances stores the group list in a static field,
 * so all instances share it, and the listener is only stored. onCreateDialog inflates the layout
 * with BaseDialogFragment's stored inflater and builds a ListAccessoryAdapter with
 * BaseDialogFragment's stored activity. Both of those must therefore be set before the dialog is
 * created, and the list must be set before it is shown.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.ListAccessoryAdapter;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.model.AccessoryMaintenance;

import java.util.ArrayList;

public class PopupDialogShowAccessoriesFrangment extends DialogFragment {

    ExpandableListView expListview;
    ListAccessoryAdapter listAdapter;
    private static DialogListener dialogListener;
    /**
     * Each Pair holds a group header and the accessories listed under it. The field is static, so
     * the latest list set is shown by any instance.
     */
    private static ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listAccessory;

    /**
     * Only the list and the listener are stored; the inflater and activity arguments are not kept.
     */
    public static PopupDialogShowAccessoriesFrangment newInstances(LayoutInflater m_inflater, Activity m_activity,
                                                                   ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listAccessory, DialogListener dialogListener) {
        PopupDialogShowAccessoriesFrangment fragment = new PopupDialogShowAccessoriesFrangment();
        fragment.setDialogListener(dialogListener);
        fragment.setListAccessory(listAccessory);
        return fragment;
    }

    public ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> getListAccessory() {
        return listAccessory;
    }

    public static void setListAccessoryRef(ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listAccessory) {
        PopupDialogShowAccessoriesFrangment.listAccessory = listAccessory;
    }

    public void setListAccessory(ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listAccessory) {
        setListAccessoryRef(listAccessory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = BaseDialogFragment.getM_inflater();
        View v = inflater.inflate(R.layout.popup_dialog_show_accessories, null, false);

        expListview = (ExpandableListView) v.findViewById(R.id.lvExp);

        listAdapter = new ListAccessoryAdapter(BaseDialogFragment.getM_activity());
        // The stored list is handed to the adapter as it is; no copy is made here.
        listAdapter.setListData(listAccessory);
        expListview.setAdapter(listAdapter);
        // The count is read after setListData, so it matches the list just passed. Expanding each
        // group shows all entries without the user tapping a header, and an empty list expands
        // nothing.
        int lenght = listAdapter.getGroupCount();
        for (int i = 0; i < lenght; i++) {
            expListview.expandGroup(i);
        }
        builder.setView(v);

        return builder.create();
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public static void setDialogListenerRef(DialogListener dialogListener) {
        PopupDialogShowAccessoriesFrangment.dialogListener = dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    public interface GetHeightListener {
        public void onFinish(int height);

    }

}
