/*
 * Feeds a spinner with the names of UnitChange objects, reading its own list instead of
 * ArrayAdapter's storage. getItem and getCount both use that list, and getUnitSelected returns the
 * full object at a chosen position.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalrolix.mtracking.v3.model.UnitChange;

import java.util.ArrayList;

public class SourceSpineAdapter extends ArrayAdapter<CharSequence> {

	ArrayList<UnitChange> listUnitChange;

	public SourceSpineAdapter(Context context, int resource) {
		super(context, resource);
	}

	/**
	 * Replaces any earlier units with a copy of the given ones and refreshes the spinner.
	 */
	public void setListData(ArrayList<UnitChange> listUnitChange) {
		if (this.listUnitChange == null) {
			this.listUnitChange = new ArrayList<UnitChange>();
		}
		this.listUnitChange.clear();
		this.listUnitChange.addAll(listUnitChange);
		notifyDataSetChanged();
	}

	public UnitChange getUnitSelected(int position) {

		// Null before setListData has been called; an out-of-range position throws.
		return (listUnitChange == null) ? null : listUnitChange.get(position);

	}

	@Override
	public CharSequence getItem(int position) {
		// The spinner displays each unit's name; before setListData, getCount is 0, so this is not
		// reached through the spinner.
		return (listUnitChange == null) ? "" : listUnitChange.get(position)
				.getName();
	}

	@Override
	public int getCount() {
		return (listUnitChange == null) ? 0 : listUnitChange.size();
	}
}
