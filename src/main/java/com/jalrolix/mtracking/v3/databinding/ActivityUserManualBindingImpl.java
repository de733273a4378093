/*
 * Concrete binding for activity_user_manual: mapBindings walks the inflated tree once and places
 * the root and the three id'd views in a slot array, which the private constructor hands to the
 * parent's fields. The layout binds no expressions or variables, so the cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears one dirty flag.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class ActivityUserManualBindingImpl extends ActivityUserManualBinding  {


	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// 3 ids fill slots 1 to 3 and slot 0 is the root, so mapBindings gets a count of 4.
		sViewsWithIds.put(R.id.rlt_back_header, 1);
		sViewsWithIds.put(R.id.title_popup_dialog, 2);
		sViewsWithIds.put(R.id.lsvSetting, 3);
	}
	private final LinearLayout mboundView0;

	public ActivityUserManualBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private ActivityUserManualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the alphabetical field order of the constructor, not the slot order.
		super(bindingComponent, root, 0
			, (ListView) bindings[3]
			, (RelativeLayout) bindings[1]
			, (TextView) bindings[2]
			);
		this.mboundView0 = (LinearLayout) bindings[0];
		// setRootTag then records this binding on the root, so later lookups by that view return
		// it.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Leaves the binding dirty, so hasPendingBindings is true until the first executeBindings
		// runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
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
		// No local field was registered (the count passed up is 0), so no change ever needs
		// handling here.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// The flags are swapped under the same lock invalidateAll uses. The copy is never read
			// because nothing is written to the views.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
