/*
 * Feeds an expandable list in which each group header is the first string of a pair and its only
 * child row is the second string. setListData copies the given pairs into the adapter's own list
 * and tells the view to refresh. Until it is first called, the adapter reports zero groups. Group
 * and child views are inflated once and then reused through convertView. The header's bold text
 * and its open or closed arrow are set again on every bind.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

import java.util.ArrayList;

public class HelpAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private
    ArrayList<Pair<String, String>> listData;

    public HelpAdapter(Context context) {
        this._context = context;
    }

    /**
     * Null input is ignored, and the current groups stay as they were. Any other list is copied
     * element by element into the adapter's own list. Adding to or removing from the caller's list
     * afterwards therefore has no effect until this method is called again.
     */
    public void setListData(ArrayList<Pair<String, String>> listData) {
        if (listData == null)
            return;
        if (this.listData == null)
            this.listData = new ArrayList<>();
        else
            this.listData.clear();

        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public String getChild(int groupPosition, int childPosititon) {
        // The child position is not used because every group has exactly one child, the pair's
        // second string. Null is returned only before any data has been set.
        return listData != null ? listData.get(groupPosition).second : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflation runs only when no recycled view is passed in. With a null root, the
            // layout's own root attributes are not resolved against a parent.
            convertView = infalInflater.inflate(R.layout.list_item_help, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Always 1, which matches getChild reading only the pair's second value.
        return 1;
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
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
        // The style is applied on every bind, so a recycled header is always bold whatever group
        // it showed before.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        // The arrow follows the expanded state the list passes in, so it changes whenever the
        // header is redrawn after an expand or collapse.
        if (isExpanded) {
            iconExpand.setImageResource(R.drawable.icon_expand_opend);
        } else {
            iconExpand.setImageResource(R.drawable.icon_expand_closed);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable: after setListData the same id
        // can refer to a different pair.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
