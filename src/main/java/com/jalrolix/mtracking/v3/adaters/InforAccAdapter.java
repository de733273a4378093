/*
 * Shows the caller's strings as rows in the new_item_row_settings layout and picks an icon and
 * padding for each row from its position. Rows follow the holder pattern: the views are found once
 * when a row is inflated, stored in the row's tag, and reused when the list hands back a recycled
 * row. The list given to the constructor is kept by reference, so the caller's edits to it show up
 * after the list view refreshes.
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

public class InforAccAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<String> lstSettings;

    public InforAccAdapter(Context context, ArrayList<String> list) {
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
        InforAccAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new InforAccAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating against the parent without attaching lets the row take its layout params
            // from the list, while the list still adds the row itself.
            convertView = inflater.inflate(R.layout.new_item_row_settings, parent, false);
            holder.tv_setting_name = (TextView) convertView.findViewById(R.id.tv_setting_name);
            holder.imv_setting_ico = (ImageView) convertView.findViewById(R.id.imv_setting_ico);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (InforAccAdapter.ViewHolder) convertView.getTag();
        }
        holder.tv_setting_name.setText(getItem(position));

        // Icons are tied to positions 0 to 4, so the strings must be in the matching order. For
        // example, index 3 gets ic_chang_app_pass with zero padding, while indexes 0, 1, 2 and 4
        // get 4 pixels on every side. Rows past index 4 get no icon or padding from this switch.
        switch (position) {
            case 0 :
                holder.imageView.setPadding(4,4,4,4);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.support));
                break;
            case 1 :
                holder.imageView.setPadding(4,4,4,4);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.chinhsachdv));
                break;
            case 2:
                holder.imageView.setPadding(4,4,4,4);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.comment));
                break;
            case 3:
                holder.imageView.setPadding(0,0,0,0);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_chang_app_pass));
                break;
            case 4:
                holder.imageView.setPadding(4,4,4,4);
                holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_activate));
                break;

        }

        return convertView;
    }

    /**
     * Holds the row's looked-up views in its tag, so binding a recycled row needs no findViewById
     * calls.
     */
    static class ViewHolder {
        TextView tv_setting_name;
        ImageView imv_setting_ico;
        ImageView imageView;
    }


}
