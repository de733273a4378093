/*
 * Groups commands by their command type for an expandable list: each group key is a type, and its
 * children are the commands of that type in input order. setListData rebuilds both the key list
 * and the key-to-children map, and always ends with groups for types 0 and 1. Any of those two
 * types that had no commands gets a single placeholder child with id -1 and the NO_DATA text.
 * Group rows show a title that Utils looks up from the type, plus an open or closed arrow; child
 * rows show the command name with the icon hidden.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.CommandTranspot;
import com.jalrolix.mtracking.v3.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private HashMap<Integer, ArrayList<CommandTranspot>> listDataChild;
    /**
     * Group order for the list: position i shows type listDataHeader.get(i), whose children are
     * listDataChild.get of that type.
     */
    private ArrayList<Integer> listDataHeader;

    public ExpandableListAdapter(Context context, ArrayList<CommandTranspot> listCommand) {
        this._context = context;
        setListData(listCommand);
    }

    /**
     * Leaves both collections null, so the count methods report zero until setListData is called.
     */
    public ExpandableListAdapter(Context context) {
        this._context = context;
    }

    /**
     * The collections are reused across calls and cleared first, so a rebuild never keeps groups
     * from the previous data.
     */
    public void setListData(ArrayList<CommandTranspot> listData) {
        if (listDataHeader == null) {
            listDataHeader = new ArrayList<>();
        } else {
            listDataHeader.clear();
        }

        if (listDataChild == null) {
            listDataChild = new HashMap<>();
        } else {
            listDataChild.clear();
        }

        // Null input gives two placeholder groups, type 0 and then type 1.
        if (listData == null) {
            notifyDataSetChanged();
            //reset view;
            listDataHeader.add(0);
            ArrayList<CommandTranspot> children = new ArrayList<CommandTranspot>();
            CommandTranspot command = new CommandTranspot();
            command.setCommandId(-1);
            command.setCommandName(_context.getResources().getString(R.string.NO_DATA));
            children.add(command);
            listDataChild.put(0, children);

            listDataHeader.add(1);
            children = new ArrayList<CommandTranspot>();
            command = new CommandTranspot();
            command.setCommandId(-1);
            command.setCommandName(_context.getResources().getString(R.string.NO_DATA));
            children.add(command);
            listDataChild.put(1, children);
        } else {
            boolean isHavingTranspot = false, isHavingWaiting = false;
            for (CommandTranspot command : listData) {
                // Keys are added in order of first appearance, so input types 1, 2, 1 give headers
                // 1, 2, with two children under type 1.
                if (listDataChild.containsKey(command.getCommandType())) {
                    listDataChild.get(command.getCommandType()).add(command);
                } else {
                    if (command.getCommandType() == 0)
                        isHavingWaiting = true;
                    if (command.getCommandType() == 1)
                        isHavingTranspot = true;

                    listDataHeader.add(command.getCommandType());
                    ArrayList<CommandTranspot> children = new ArrayList<CommandTranspot>();
                    children.add(command);
                    listDataChild.put(command.getCommandType(), children);
                }
            }

            // When both are missing, type 1 is appended before type 0. Continuing the example,
            // types 1, 2, 1 end with headers 1, 2, 0, and group 0 holds only the placeholder.
            if (!isHavingTranspot) {
                listDataHeader.add(1);
                ArrayList<CommandTranspot> children = new ArrayList<CommandTranspot>();
                CommandTranspot command = new CommandTranspot();
                command.setCommandId(-1);
                command.setCommandName(_context.getResources().getString(R.string.NO_DATA));
                children.add(command);
                listDataChild.put(1, children);
            }

            if (!isHavingWaiting) {
                listDataHeader.add(0);
                ArrayList<CommandTranspot> children = new ArrayList<CommandTranspot>();
                CommandTranspot command = new CommandTranspot();
                command.setCommandId(-1);
                command.setCommandName(_context.getResources().getString(R.string.NO_DATA));
                children.add(command);
                listDataChild.put(0, children);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CommandTranspot getChild(int groupPosition, int childPosititon) {
        // The group position is mapped to a type key first, then the child index is taken from
        // that type's list.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final CommandTranspot command = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        ImageView expandIcon = (ImageView) convertView.findViewById(R.id.icon);
        // Child rows always hide the icon in list_item.
        expandIcon.setVisibility(View.GONE);

        txtListChild.setText(command.getCommandName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions and missing keys or lists count as zero children rather than
        // throwing.
        if (listDataHeader == null || groupPosition >= listDataHeader.size())
            return 0;
        Integer key = this.listDataHeader.get(groupPosition);
        if (listDataChild == null || key == null)
            return 0;
        ArrayList<CommandTranspot> value = this.listDataChild.get(key);
        if (value == null)
            return 0;
        else
            return value.size();
    }

    @Override
    public Integer getGroup(int groupPosition) {
        // An out-of-range position returns 0 instead of throwing.
        if (listDataHeader == null || groupPosition >= listDataHeader.size())
            return 0;
        else
            return this.listDataHeader.get(groupPosition);  // id group
    }

    @Override
    public int getGroupCount() {
        return listDataHeader != null ? this.listDataHeader.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list treats ids as changing
        // whenever the data is rebuilt.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = Utils.getNameFromCommandType(getGroup(groupPosition));
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        ImageView expandView = (ImageView) convertView.findViewById(R.id.iconExpand);
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        // The arrow image follows the expanded state that the list passes in on every bind.
        if (isExpanded)
            expandView.setImageResource(R.drawable.icon_expand_opend);
        else
            expandView.setImageResource(R.drawable.icon_expand_closed);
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
}
