/*
 * Backs an expandable list of commands with check boxes, where each group is a Pair of a parent
 * command and its list of child commands. Every group and child row binds its check box to the
 * command it shows by storing that Command in the box's tag. All rows share one listener, which
 * writes the checked state back to the command and refreshes the list. Two getters read those
 * flags: one returns the pairs with any chosen member, the other returns the chosen commands
 * themselves.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.Command;

import java.util.ArrayList;

public class ExpandableListCommandAdapter extends BaseExpandableListAdapter {
    private Context _context;
    /**
     * Holds the adapter's own list of the caller's Pair objects. The Command objects inside are
     * shared, so check changes are visible to anyone holding them.
     */
    private ArrayList<Pair<Command, ArrayList<Command>>> listData;

    /**
     * Public and shared by all rows. It relies on each bind setting the tag before setChecked, so
     * a callback writes to the command the row now shows.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton _button, boolean isChecked) {
            Command command = (Command) _button.getTag();
            command.setChose(isChecked);
            notifyDataSetChanged();
        }
    };

    public ExpandableListCommandAdapter(Context context, ArrayList<Pair<Command, ArrayList<Command>>> listCommand) {
        this._context = context;
        setListData(listCommand);
    }

    public ExpandableListCommandAdapter(Context context) {
        this._context = context;
    }

    /**
     * Copies the pairs into a list kept between calls, so later edits to the caller's list do not
     * change the adapter.
     */
    public void setListData(ArrayList<Pair<Command, ArrayList<Command>>> listData) {
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        } else {
            this.listData.clear();
        }
        this.listData.addAll(listData);

        notifyDataSetChanged();
    }

    /**
     * A pair is returned once if its parent or at least one child is chosen; the break keeps it
     * from being added again for further chosen children.
     */
    public ArrayList<Pair<Command, ArrayList<Command>>> getPairsChosed() {
        ArrayList<Pair<Command, ArrayList<Command>>> list = new ArrayList<>();
        for (Pair<Command, ArrayList<Command>> pair : listData) {
            if (pair.first.isChose()) {
                list.add(pair);
            } else if (pair.second != null) {
                for (Command command : pair.second) {
                    if (command.isChose()) {
                        list.add(pair);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Flattens in list order, with each parent before its own chosen children. For example, a
     * chosen parent A with children B (chosen) and C (not chosen) gives A, B, while getPairsChosed
     * returns that one pair.
     */
    public ArrayList<Command> getListCommandChosed() {
        ArrayList<Command> list = new ArrayList<>();
        for (Pair<Command, ArrayList<Command>> pair : listData) {
            if (pair.first.isChose()) {
                list.add(pair.first);
            }
            if (pair.second != null) {
                for (Command command : pair.second) {
                    if (command.isChose()) {
                        list.add(command);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public Command getChild(int groupPosition, int childPosititon) {
        Pair<Command, ArrayList<Command>> pair = this.listData.get(groupPosition);
        if (pair == null) {
            return null;
        }
        ArrayList<Command> listChild = pair.second;
        // A group with no child list, or an empty one, yields null here, matching a child count of
        // zero.
        if (listChild == null || listChild.size() == 0) {
            return null;
        }
        Command command = listChild.get(childPosititon);
        return command == null ? null : command;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Command command = getChild(groupPosition, childPosition);

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_command_child, null);

            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        ImageView expandIcon = (ImageView) convertView.findViewById(R.id.icon);
        expandIcon.setVisibility(View.GONE);

        // The tag is set before setChecked because a recycled box still has the listener attached.
        // If setChecked fires it, the listener then updates this command and not the one the row
        // showed before.
        viewHolder.checkBox.setTag(command);
        viewHolder.checkBox.setChecked(command.isChose());
        viewHolder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        txtListChild.setText(command.getNameDisplay());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null pair, a missing child list or an empty one all count as zero children.
        Pair<Command, ArrayList<Command>> pair = this.listData.get(groupPosition);
        if (pair == null) {
            return 0;
        }
        ArrayList<Command> listChild = pair.second;
        if (listChild == null || listChild.size() == 0) {
            return 0;
        }

        return listChild.size();
    }

    @Override
    public Command getGroup(int groupPosition) {
        Pair<Command, ArrayList<Command>> pair = this.listData.get(groupPosition);
        if (pair == null) {
            return null;
        }
        Command command = pair.first;
        return command == null ? null : command;
    }

    @Override
    public int getGroupCount() {
        return listData != null ? this.listData.size() : 0;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Command command = getGroup(groupPosition);

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_command_parent, null);

            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String headerTitle = command.getNameDisplay();

        ImageView expandView = (ImageView) convertView.findViewById(R.id.iconExpand);
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        viewHolder.checkBox.setTag(command);
        viewHolder.checkBox.setChecked(command.isChose());
        viewHolder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // Groups without children keep their arrow invisible rather than gone, so the row layout
        // keeps the arrow's space.
        if (!command.isHasChild()) {
            expandView.setImageResource(R.drawable.icon_expand_opend);
            expandView.setVisibility(View.INVISIBLE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            if (isExpanded)
                expandView.setImageResource(R.drawable.icon_expand_opend);
            else
                expandView.setImageResource(R.drawable.icon_expand_closed);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches only the check box; the text and icon views are looked up on every bind.
     */
    private class ViewHolder {
        CheckBox checkBox;
    }
}
