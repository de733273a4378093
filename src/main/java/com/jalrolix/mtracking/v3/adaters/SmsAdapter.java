/*
 * Shows a checklist of SMS names, with one checkbox per row. The checked state is kept apart from
 * the views, in itemSelected, keyed by position (1 checked, 0 not), so recycled rows redraw with
 * the right state. Clicks on the row container or the name are forwarded to the checkbox. The
 * checkbox reports the click to ItemclickListener and updates itemSelected, and toggling row 0
 * sets every other row to the same state.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

import java.util.ArrayList;

public class SmsAdapter extends BaseAdapter {

    private ItemclickListener itemclickListener;

    private Context context;

    private ArrayList<String> lstSettings;

    /**
     * Has one entry per position, created as 0 in the constructor; its size stays fixed even if
     * lstSettings later changes.
     */
    private SparseArray<Integer> itemSelected;

    /**
     * Reflects the most recent toggle of any row, not whether any row is still checked.
     */
    private boolean checked;

    public SmsAdapter(Context context, ArrayList<String> lstSettings, ItemclickListener
            listener) {
        this.context = context;
        this.lstSettings = lstSettings;
        itemSelected = new SparseArray<>();
        // Keys are appended in ascending order, which SparseArray.append handles without a search.
        for (int i = 0; i < lstSettings.size(); i++) {
            itemSelected.append(i, 0);
        }
        this.itemclickListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getCount() {
        return lstSettings.size();
    }

    @Override
    public String getItem(int position) {
        return lstSettings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_row_sms, parent, false);
            holder.tv_sms_name = (TextView) view.findViewById(R.id.tv_sms_name);
            holder.chk_sms = (CheckBox) view.findViewById(R.id.chk_sms);
            holder.container_chk_sms = (RelativeLayout) view.findViewById(R.id.container_chk_sms);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All listeners are set again on every bind because each one captures this call's
        // position, which changes when the view is recycled.
        holder.container_chk_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chk_sms.performClick();
            }
        });
        holder.tv_sms_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chk_sms.performClick();
            }
        });
        // CompoundButton.performClick toggles the box before calling this listener, so the
        // checked-change listener below has already updated itemSelected when the click is
        // reported.
        holder.chk_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemclickListener.onClickItem(v, position);
            }
        });
        // The old listener is removed first, so restoring a recycled row's state doesn't fire the
        // previous row's listener and overwrite itemSelected.
        holder.chk_sms.setOnCheckedChangeListener(null);
        holder.chk_sms.setChecked(itemSelected.get(position, 0) == 1);
        holder.chk_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // the first item toggles every other item as well
                if (b) {
                    checked = true;
                    itemSelected.append(position, 1);
                    // With 4 rows, checking row 0 sets keys 0 to 3 to 1; other rows' boxes update
                    // on screen only when they are rebound, since nothing here calls
                    // notifyDataSetChanged.
                    if (position == 0) {
                        for (int i = 1; i < itemSelected.size(); i++) {
                            itemSelected.append(i, 1);
                        }
                    }
                } else {
                    checked = false;
                    itemSelected.append(position, 0);
                    if (position == 0) {
                        for (int i = 1; i < itemSelected.size(); i++) {
                            itemSelected.append(i, 0);
                        }
                    }
                }
            }
        });
        holder.tv_sms_name.setText(getItem(position));
        return view;
    }

    /**
     * Returns the live map, not a copy, so reading it after the user changes a row shows the
     * current state.
     */
    public SparseArray<Integer> getAllItemSelected() {
        return itemSelected;
    }

    public interface ItemclickListener {
        void onClickItem(View v, int position);
    }

    /**
     * Caches the row's name text, checkbox and container so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        TextView tv_sms_name;
        CheckBox chk_sms;
        RelativeLayout container_chk_sms;

        public CheckBox getChk_sms() {
            return chk_sms;
        }

        public void setChk_sms(CheckBox chk_sms) {
            this.chk_sms = chk_sms;
        }
    }
}
