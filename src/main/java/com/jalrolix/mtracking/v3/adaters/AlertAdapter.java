/*
 * Adapts a list of strings to rows of the item_row_settings layout, reusing recycled rows through
 * a ViewHolder kept in each row's tag. Each row shows its string and keeps the image view hidden.
 * Positions 0 to 3 also get a fixed drawable to the left of the text.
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

public class AlertAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, not copied, so changes the caller makes show once
     * notifyDataSetChanged runs.
     */
    private ArrayList<String> lstSettings;
    private Context context;

    public AlertAdapter(Context context, ArrayList<String> list) {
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


    static class ViewHolder {
        TextView tv_setting_name;
        ImageView imv_setting_ico;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle. Passing false leaves it
        // unattached, because the list attaches the row itself.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_row_settings, parent, false);
            holder.tv_setting_name = (TextView) convertView.findViewById(R.id.tv_setting_name);
            holder.imv_setting_ico = (ImageView) convertView.findViewById(R.id.imv_setting_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_setting_name.setText(getItem(position));
        // INVISIBLE hides the image but keeps its space, so the text stays aligned across rows.
        holder.imv_setting_ico.setVisibility(View.INVISIBLE);

        if (position == 0) {
            holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_unlock, 0, 0, 0);
        }else if(position == 1){
            holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shake, 0, 0, 0);
        }else if(position == 2){
            holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_max_area, 0, 0, 0);
        }else if(position == 3){
            holder.tv_setting_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_speed, 0, 0, 0);
        }

        return convertView;
    }
}
