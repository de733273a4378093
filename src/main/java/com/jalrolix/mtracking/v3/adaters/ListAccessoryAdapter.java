/*
 * Feeds an expandable list of AccessoryMaintenance records grouped under string keys. Each pair's
 * first value becomes a group header, prefixed with the VEHICLE string resource, and its record
 * list becomes the child rows. setListData copies the pairs into the adapter's own list and
 * refreshes the view; before that, the adapter reports no groups. Each child row shows six record
 * fields as text beside five bold titles, with fonts fetched through FontTypeface on every bind.
 * Group and child views are inflated once and reused through convertView.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.AccessoryMaintenance;
import com.jalrolix.mtracking.v3.utils.FontTypeface;

import java.util.ArrayList;

public class ListAccessoryAdapter extends BaseExpandableListAdapter {

    private Activity _context;
    /**
     * getChild and getChildrenCount read each pair's inner list by index, so the inner list must
     * not be null for any group once data is set.
     */
    private ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listData; //key : vehicleId,

    public ListAccessoryAdapter(Activity context) {
        this._context = context;
    }

    /**
     * Null is ignored, and the current groups remain. The outer list is copied, but the pairs and
     * their inner record lists are the caller's own objects. Changing those inner lists therefore
     * changes the rows shown at the next redraw.
     */
    public void setListData(ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listData) {
        if (listData == null)
            return;
        if (this.listData == null)
            this.listData = new ArrayList();
        else
            this.listData.clear();

        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public AccessoryMaintenance getChild(int groupPosition, int childPosititon) {
        // Both positions must be in range for the current data. Null comes back only before
        // setListData has first been called.
        return listData != null ? listData.get(groupPosition).second.get(childPosititon) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's record list, so a group with an empty list
        // shows a header with nothing under it.
        return listData != null ? listData.get(groupPosition).second.size() : 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return listData != null ? listData.get(groupPosition).first : null;
    }

    @Override
    public int getGroupCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are reported as unstable: the same id can mean a different
        // record after new data is set.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // With no data set, getChild returns null, and the row is still inflated with its fonts
        // applied but no values filled in.
        final AccessoryMaintenance accessoryMaintenance = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflation runs only when there is no recycled row. The null root means the layout's
            // root attributes are not resolved against a parent.
            convertView = infalInflater.inflate(R.layout.list_item_accessory, null);
        }
        TextView valueAccessoryName = (TextView) convertView.findViewById(R.id.valueAccessoryName);
        TextView valueMaintainKm = (TextView) convertView.findViewById(R.id.valueMaintainKm);
        TextView valueMaintainMonth = (TextView) convertView.findViewById(R.id.valueMaintainMonth);
        TextView valueKmWarningBefore = (TextView) convertView.findViewById(R.id.valueKmWarningBefore);
        TextView valueDayWarningBefore = (TextView) convertView.findViewById(R.id.valueDayWarningBefore);
        TextView valueMaintainDate = (TextView) convertView.findViewById(R.id.valueMaintainDate);

        TextView titleMaintainKm = (TextView) convertView.findViewById(R.id.titleMaintainKm);
        TextView titleMaintainMonth = (TextView) convertView.findViewById(R.id.titleMaintainMonth);
        TextView titleKmWarningBefore = (TextView) convertView.findViewById(R.id.titleKmWarningBefore);
        TextView titleDayWarningBefore = (TextView) convertView.findViewById(R.id.titleDayWarningBefore);
        TextView titleMaintainDate = (TextView) convertView.findViewById(R.id.titleMaintainDate);
        // Fonts are looked up again on every bind. The name and the five titles get Roboto-Bold,
        // and the five other values get Roboto-Regular.
        valueAccessoryName.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Bold.ttf"));
        valueMaintainKm.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Regular.ttf"));
        valueMaintainMonth.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Regular.ttf"));
        valueKmWarningBefore.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Regular.ttf"));
        valueDayWarningBefore.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Regular.ttf"));
        valueMaintainDate.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Regular.ttf"));
        titleMaintainKm.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Bold.ttf"));
        titleMaintainMonth.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Bold.ttf"));
        titleKmWarningBefore.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Bold.ttf"));
        titleDayWarningBefore.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Bold.ttf"));
        titleMaintainDate.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Bold.ttf"));
        // The empty-string concatenation turns each getter's result into text, so a number such as
        // 5000 shows as "5000" and a null value shows as "null".
        if (accessoryMaintenance != null) {
            valueAccessoryName.setText("" + accessoryMaintenance.getAccessoryName());
            valueMaintainKm.setText("" + accessoryMaintenance.getMaintenanceKm());
            valueMaintainMonth.setText("" + accessoryMaintenance.getMaintenanceMonth());
            valueKmWarningBefore.setText("" + accessoryMaintenance.getKmWarningBefore());
            valueDayWarningBefore.setText("" + accessoryMaintenance.getDayWarningBefore());
            valueMaintainDate.setText("" + accessoryMaintenance.getMaintenanceDate());
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        ImageView iconExpand = (ImageView) convertView
                .findViewById(R.id.iconExpand);

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(FontTypeface.getTypecace(_context,"Roboto-Bold.ttf"));
        // The header is the VEHICLE resource text, a space, then the group key; for example, key
        // "12" shows as that text followed by " 12".
        lblListHeader.setText(_context.getResources().getString(R.string.VEHICLE) + " " + headerTitle);

        // The arrow follows the expanded state passed in, so it changes each time the header is
        // redrawn after an expand or collapse.
        if (isExpanded) {
            iconExpand.setImageResource(R.drawable.icon_expand_opend);
        } else {
            iconExpand.setImageResource(R.drawable.icon_expand_closed);
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
