/*
 * Shows the caller's strings as rows, each with a SwitchButton. Each row's on/off state is kept by
 * position in checkedStates, so a recycled row shows the state of the position it now displays.
 * When the user flips a switch, the new state is stored and then passed, with the switch view and
 * the position, to the ItemclickListener given to the constructor. itemSelected gets a 0 for each
 * position present at construction and is handed out by getAllItemSelected; no other code here
 * changes it.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.jalrolix.mtracking.v3.R;

import java.util.ArrayList;

public class NewSmsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> lstSettings;
    private SparseArray<Integer> itemSelected;
    /**
     * Holds only the positions whose switch has fired a change. SparseBooleanArray.get returns
     * false for absent keys, so untouched rows show as off.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();
    private ItemclickListener itemclickListener;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private boolean checked;

    public NewSmsAdapter(Context context, ArrayList<String> list, ItemclickListener listener) {
        this.context = context;
        this.lstSettings = list;
        // Keyed by position, with value 0 for every row in the list when the adapter is built.
        itemSelected = new SparseArray<>();
        for (int i = 0; i < list.size(); i++) {
            itemSelected.append(i, 0);
        }
        this.itemclickListener = listener;
    }

    @Override
    public int getCount() {
        return lstSettings.size();
    }

    @Override
    public String getItem(int i) {
        return lstSettings.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //Chú ý dòng lệnh này: convertView Là view của dòng (1 dòng 1 View đại diện, bao gồm cả Textview và SwitchButton)
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.new_item_row_sms, parent, false);
            holder.tv_sms_name = (TextView) convertView.findViewById(R.id.tv_sms_name);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.switch_button);
            // Newly inflated rows start unchecked; the stored state of the row is applied on every bind.
            holder.switchButton.setChecked(false);
            holder.row = (ConstraintLayout) convertView.findViewById(R.id.layoutRow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.tv_sms_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The listener is removed before the state is restored. This keeps the setChecked call
        // from reaching a listener left by this row's earlier binding, which captured an older
        // position and would store the state under it and notify the caller.
        holder.switchButton.setOnCheckedChangeListener(null);
        holder.switchButton.setChecked(checkedStates.get(position));
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
              // The position is the one captured at this binding; for example, turning on row 2
              // stores true under key 2 and reports position 2 and true to the listener.
              checkedStates.put(position, isChecked);
              itemclickListener.onClickItem(view,position,isChecked);


            }
        });
        holder.tv_sms_name.setText(getItem(position));
        return convertView;
    }

    /**
     * Returns the adapter's own SparseArray, not a copy, so the caller's changes to it are visible
     * here.
     */
    public SparseArray<Integer> getAllItemSelected() {
        return itemSelected;
    }

    /**
     * Receives each user toggle with the switch view, the row position and the new state, after
     * checkedStates has been updated.
     */
    public interface ItemclickListener {
        void onClickItem(View v, int position,boolean isChecked);
    }

    /**
     * Public, with accessors for the switch, so code holding a row's tag can reach its
     * SwitchButton.
     */
    public static class ViewHolder {
        TextView tv_sms_name;
        SwitchButton switchButton;


        public SwitchButton getSwitchButton() {
            return switchButton;
        }

        public void setSwitchButton(SwitchButton switchButton) {
            this.switchButton = switchButton;
        }

        ConstraintLayout row;
    }
}
