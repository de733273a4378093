/*
 * Shows a find-place popup with a spinner of units and two radio buttons, and on OK passes the
 * selected unit's value and the static typeCenter to an OnFindPlaceListener. typeCenter is 1 when
 * radioCurrentPosition is checked and 2 when radioPickPosition is checked. onCreateDialog seeds
 * typeCenter from deviceType, and the radio listener keeps it in step afterwards. The title,
 * listener and typeCenter are static and shared across instances. deviceType is per instance and
 * is saved in the instance-state bundle, so it survives recreation. The spinner is backed by
 * SourceAdapter, filled from DataManager.genUnitChangeList.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.OnFindPlaceListener;
import com.jalrolix.mtracking.v3.model.UnitChange;
import com.jalrolix.mtracking.v3.utils.DataManager;

import java.util.ArrayList;

public class PopupDialogFindPlace extends DialogFragment{


    /**
     * Static: the latest listener set is the one any instance's OK button calls.
     */
    private static OnFindPlaceListener onFindPlaceListener;
    private static String title;
    private Spinner sourceSpinner;
    private RadioButton radioCurrentPosition, radioPickPosition;
    private RadioGroup radioGroup;
    /**
     * Holds 1 or 2 and is read when OK is pressed. Being static, it outlives the dialog and is
     * reset each time a dialog is built.
     */
    private static int typeCenter;
    /**
     * Decides which radio buttons appear. It is kept across recreation through
     * onSaveInstanceState.
     */
    private int deviceType;

    /**
     * Only the title, device type and listener are stored; the inflater and activity arguments are
     * not kept.
     */
    public static PopupDialogFindPlace newInstances(LayoutInflater m_inflater, Activity m_activity,
                                                      String title, int deviceType, OnFindPlaceListener listener) {
        PopupDialogFindPlace fragment = new PopupDialogFindPlace();
        fragment.setDialogListener(listener);
        fragment.setContent(title);
        fragment.setDeviceType(deviceType);
        return fragment;
    }

    public static int getTypeCenter() {
        return typeCenter;
    }

    public static void setTypeCenter(int typeCenter) {
        PopupDialogFindPlace.typeCenter = typeCenter;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        PopupDialogFindPlace.title = title;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getContent() {
        return getTitle();
    }

    public static void setContentRef(String content) {
        PopupDialogFindPlace.setTitle(content);
    }

    public void setContent(String content) {
        setContentRef(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Passing the current value as the default keeps deviceType unchanged if the bundle
            // lacks the key.
            deviceType = savedInstanceState.getInt("deviceType", deviceType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a recreated dialog falls back to
        // deviceType 0 and shows both radio buttons.
        outState.putInt("deviceType", deviceType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflates with BaseDialogFragment's stored inflater, so that must be set first.
        LayoutInflater inflater = BaseDialogFragment.getM_inflater();
        View v = inflater.inflate(R.layout.popup_dialog_find_place, null, false);

        radioCurrentPosition = (RadioButton) v.findViewById(R.id.radioCurrentPosition);
        radioPickPosition = (RadioButton) v.findViewById(R.id.radioPickPosition);
        // Device type 1500 can only pick a position on the map
        if(deviceType == 1500) {
            setTypeCenter(2);
            radioCurrentPosition.setVisibility(View.GONE);
            radioPickPosition.setChecked(true);
        } else {
            setTypeCenter(1);
            radioCurrentPosition.setVisibility(View.VISIBLE);
            radioCurrentPosition.setChecked(true);
        }

        radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        TextView txtTitle = (TextView) v.findViewById(R.id.title_popup_dialog);
        txtTitle.setText(getTitle());

        Button btnOk = (Button) v.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner position indexes listUnitChange, the same list getItem reads, so the
                // unit passed on matches the label the user saw.
                UnitChange unitSelected = sourceAdapter.getUnitSelected(sourceSpinner.getSelectedItemPosition());
                onFindPlaceListener.onConfirm(unitSelected.getValue(), getTypeCenter());
                dismiss();
            }
        });

        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sourceSpinner = (Spinner) v.findViewById(R.id.SpinnerSelectSourceAreaUnit);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // The adapter keeps its own list instead of ArrayAdapter's storage; getItem and getCount
        // are overridden to read that list.
        sourceAdapter = new SourceAdapter(getActivity(), android.R.layout.simple_spinner_item);
        sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sourceSpinner.setAdapter(sourceAdapter);
        // The data is set after setAdapter; notifyDataSetChanged inside setListData makes the
        // spinner show it.
        sourceAdapter.setListData(DataManager.genUnitChangeList(getActivity()));

        builder.setView(v);

        return builder.create();
    }

    public OnFindPlaceListener getDialogListener() {
        return onFindPlaceListener;
    }

    public static void setDialogListenerRef(OnFindPlaceListener onFindPlaceListener) {
        PopupDialogFindPlace.onFindPlaceListener = onFindPlaceListener;
    }

    public void setDialogListener(OnFindPlaceListener dialogListener) {
        setDialogListenerRef(dialogListener);

    }

    public interface GetHeightListener {
        public void onFinish(int height);

    }

    /**
     * Created as a field initializer, so it exists before onCreateDialog attaches it. Any other
     * checked id leaves typeCenter unchanged.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.radioCurrentPosition:
                    setTypeCenter(1);
                    break;
                case R.id.radioPickPosition:
                    setTypeCenter(2);
                    break;
            }
        }
    };

    private SourceAdapter sourceAdapter;

    class SourceAdapter extends ArrayAdapter<CharSequence> {

        ArrayList<UnitChange>  listUnitChange;

        public SourceAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the passed list are
         * not seen. A null list makes addAll throw.
         */
        public void setListData(ArrayList<UnitChange> list) {
            if (listUnitChange == null) {
                listUnitChange = new ArrayList<UnitChange>();
            }
            listUnitChange.clear();
            listUnitChange.addAll(list);
            notifyDataSetChanged();
        }
        public UnitChange getUnitSelected(int index){
            // Returns null only before setListData runs; an index outside the list makes
            // ArrayList.get throw.
            return listUnitChange != null ? listUnitChange.get(index) : null;

        }
        @Override
        public CharSequence getItem(int position) {

            // Falls back to "" before data is set, although getCount is then 0.
            return listUnitChange!=null?listUnitChange.get(position).getName():"";
        }
        @Override
        public int getCount() {
            return listUnitChange!=null?listUnitChange.size():0;
        }



    }

}
