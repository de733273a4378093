/*
 * Shows setting names in a ListView, with each row's text taken from the list and its left icon
 * picked by row position. Rows reuse inflated views through a ViewHolder kept in the view tag.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so changes to it appear after the list view
     * refreshes.
     */
    private ArrayList<String> lstSettings;

    private Context context;

    public SettingAdapter(Context context, ArrayList<String> lstSettings) {
        this.context = context;
        this.lstSettings = lstSettings;
    }

    @Override
    public int getCount() {
        return lstSettings.size();
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position throws, as ArrayList.get does.
        return lstSettings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            view = LayoutInflater.from(context).inflate(R.layout.item_row_settings, parent,
                    false);
            holder.tv_setting_name = (TextView) view.findViewById(R.id.tv_setting_name);
            holder.imv_setting_ico = (ImageView) view.findViewById(R.id.imv_setting_ico);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_setting_name.setText(getItem(position));
        // Icons follow position, not text, so the list order must match the icon order; a row past
        // position 8 sets no icon and keeps whatever drawable its recycled view had.
        switch (position) {
            case 0:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_activate, 0, 0, 0);
                break;
            case 1:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_chang_app_pass, 0, 0, 0);
                break;
            case 2:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_chang_pass_device, 0, 0, 0);
                break;
            case 3:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_chuyen_quyen_dk, 0, 0, 0);
                break;
            case 4:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_reset_device, 0, 0, 0);
                break;
            case 5:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_protect, 0, 0, 0);
                break;
            case 6:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_backup, 0, 0, 0);
                break;
            case 7:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_references, 0, 0, 0);
                break;
            case 8:
                holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_feedback, 0, 0, 0);
                break;

        }
        return view;
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView tv_setting_name;
        ImageView imv_setting_ico;
    }
}
