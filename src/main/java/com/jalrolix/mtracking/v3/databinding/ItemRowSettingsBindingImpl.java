/*
 * Concrete binding for item_row_settings: mapBindings finds the root and the two id'd views in one
 * walk of the row, and the private constructor casts them into the parent's fields. Nothing in the
 * row is bound to data, so the dirty flag is only set by invalidateAll and cleared by
 * executeBindings.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class ItemRowSettingsBindingImpl extends ItemRowSettingsBinding  {


	/**
	 * Null because the row has no include tags, so no nested bindings are made.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// 2 ids fill slots 1 to 2 and slot 0 is the root, so mapBindings gets a count of 3.
		sViewsWithIds.put(R.id.tv_setting_name, 1);
		sViewsWithIds.put(R.id.imv_setting_ico, 2);
	}
	private final LinearLayout mboundView0;

	public ItemRowSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private ItemRowSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the alphabetical field order of the constructor, not the slot order.
		super(bindingComponent, root, 0
			, (ImageView) bindings[2]
			, (TextView) bindings[1]
			);
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clearing the root's tag lets setRootTag record this binding there for later lookups by
		// view.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// A single bit: its value only marks that a rebind was asked for.
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
			return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// The swap is done under the lock so a concurrent invalidateAll survives for the next
			// pass. The copy goes unused.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
