/*
 * Shows the caller's strings as rows in the new_item_row_settings layout and sets an icon and
 * padding for the first six rows based on their position. Views are found once per inflated row,
 * kept in a holder stored in the row's tag, and reused when the list passes back a recycled row.
 * Only the text and the imgIcon view are set on bind; imv_setting_ico keeps whatever the layout
 * declares. The constructor's list is kept by reference, so the caller's edits show once the list
 * refreshes.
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

public class NewSettingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> lstSettings;

    public NewSettingAdapter(Context context, ArrayList<String> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating against the parent without attaching gives the row its layout params from
            // the list, while the list adds the row itself.
            convertView = inflater.inflate(R.layout.new_item_row_settings, parent, false);
            holder.tv_setting_name = (TextView) convertView.findViewById(R.id.tv_setting_name);
            holder.imv_setting_ico = (ImageView) convertView.findViewById(R.id.imv_setting_ico);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_setting_name.setText(getItem(position));
        // Icons are fixed to positions 0 to 5, so the strings must come in the same order. Padding
        // is in pixels and differs per icon; for example, index 2 gets ic_chuyen_quyen_dk with 2
        // pixels left and right and 4 pixels top and bottom. Positions past 5 get no icon or
        // padding from this switch.
        switch (position) {
            case 0:
                holder.imageView.setPadding(0, 0, 0, 0);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_activate2));
                break;
            case 1:
                holder.imageView.setPadding(1, 1, 1, 1);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_chang_pass_device2));
                break;
            case 2:
                holder.imageView.setPadding(2, 4, 2, 4);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_chuyen_quyen_dk));
                break;

            case 3:
                holder.imageView.setPadding(6, 6, 6, 6);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_reset_device));
                break;
            case 4:
                holder.imageView.setPadding(1, 1, 1, 1);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_protect2));
                break;
            case 5:
                holder.imageView.setPadding(1, 7, 1, 7);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_backup));
                break;
        }
        return convertView;
    }

    /**
     * Caches the row's views in its tag, so rebinding a recycled row skips the lookups.
     */
    static class ViewHolder {
        TextView tv_setting_name;
        ImageView imv_setting_ico;
        ImageView imageView;
    }


}
