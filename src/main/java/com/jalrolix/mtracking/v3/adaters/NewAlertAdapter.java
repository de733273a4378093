/*
 * Shows the caller's strings as rows in the new_item_row_settings layout. On every bind it hides
 * the imv_setting_ico view, and for the first four rows it chooses an icon and padding from the
 * row's position. Views are cached in a holder stored in the row's tag and reused for recycled
 * rows. The constructor's list is kept by reference, not copied.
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

public class NewAlertAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> lstSettings;

    public NewAlertAdapter(Context context, ArrayList<String> list) {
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
            // Inflating against the parent without attaching lets the list supply the row's layout
            // params.
            convertView = inflater.inflate(R.layout.new_item_row_settings, parent, false);
            holder.tv_setting_name = (TextView) convertView.findViewById(R.id.tv_setting_name);
            holder.imv_setting_ico = (ImageView) convertView.findViewById(R.id.imv_setting_ico);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_setting_name.setText(getItem(position));
        // The view is hidden on every bind rather than only at inflation, so recycled rows match.
        // INVISIBLE still keeps the view's space, so the text does not shift.
        holder.imv_setting_ico.setVisibility(View.INVISIBLE);

        // Positions 0 to 3 map to fixed icons, so the caller's strings must be in that order. For
        // example, index 3 gets ic_speed with 5 pixels left and right and 8 pixels top and bottom.
        // Positions from 4 on get no icon or padding change here.
        if (position == 0){
            holder.imageView.setPadding(0, 0, 0, 0);
            holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_alert_unlock));
        } else if (position == 1){
            holder.imageView.setPadding(0, 0, 0, 0);
            holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_shake));
        } else if (position == 2){
            holder.imageView.setPadding(4, 4, 4, 4);
            holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_max_area));
        }else if (position == 3){
            holder.imageView.setPadding(5, 8, 5, 8);
            holder.imageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_speed));
        }

        return convertView;
    }

    /**
     * Keeps the three looked-up views in the row's tag, so rebinding a recycled row needs no
     * findViewById calls.
     */
    static class ViewHolder {
        TextView tv_setting_name;
        ImageView imv_setting_ico;
        ImageView imageView;
    }


}
