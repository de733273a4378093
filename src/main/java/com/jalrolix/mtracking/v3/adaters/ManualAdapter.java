/*
 * Shows the caller's strings as rows in the new_item_row_manual layout, one row per string in list
 * order. Views are cached in a holder kept in the row's tag, so a recycled row skips the lookups.
 * Only the text is set on each bind, so the row's images are whatever the layout declares. The
 * constructor's list is kept by reference.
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

public class ManualAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> lstSettings;

    public ManualAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.lstSettings = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ManualAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ManualAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating against the parent without attaching gives the row its layout params from
            // the list, while the list adds the row itself.
            convertView = inflater.inflate(R.layout.new_item_row_manual, parent, false);
            holder.tv_setting_name = (TextView) convertView.findViewById(R.id.tv_setting_name);
            holder.imv_setting_ico = (ImageView) convertView.findViewById(R.id.imv_setting_ico);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (ManualAdapter.ViewHolder) convertView.getTag();
        }
        // Text is the only value bound here, so a recycled row carries nothing else from its
        // previous position.
        holder.tv_setting_name.setText(getItem(position));
        return convertView;
    }
    static class ViewHolder {
        TextView tv_setting_name;
        ImageView imv_setting_ico;
        ImageView imageView;
    }
}
