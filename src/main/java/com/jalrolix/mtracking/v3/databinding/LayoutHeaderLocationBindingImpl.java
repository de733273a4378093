/*
 * Builds a LayoutHeaderLocationBinding from an inflated layout_header_location tree. The public
 * constructor has mapBindings collect the root plus ten id-carrying views into an eleven-slot
 * array, then the private constructor casts each slot to its field type and keeps the root
 * FrameLayout separately. With no variables or observable fields, rebinding only toggles a dirty
 * flag that executeBindings clears.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class LayoutHeaderLocationBindingImpl extends LayoutHeaderLocationBinding  {


	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Each id maps to its array slot, with slot 0 being the root, which gives 1 + 10 = 11
		// slots. For example, rlt_back_header maps to 2, and the constructor casts bindings[2] to
		// RelativeLayout for rltBackHeader, so slots and casts must change together.
		sViewsWithIds.put(R.id.buttonSidebarLeft, 1);
		sViewsWithIds.put(R.id.rlt_back_header, 2);
		sViewsWithIds.put(R.id.icon_left, 3);
		sViewsWithIds.put(R.id.rlt_back_header_history, 4);
		sViewsWithIds.put(R.id.textviewHeader, 5);
		sViewsWithIds.put(R.id.rlt_ico_history, 6);
		sViewsWithIds.put(R.id.buttonHeaderRight, 7);
		sViewsWithIds.put(R.id.icon_right, 8);
		sViewsWithIds.put(R.id.imgFilter, 9);
		sViewsWithIds.put(R.id.imgdetails, 10);
	}
	/**
	 * The root FrameLayout from slot 0 has no field in the base class, so it is held here to clear
	 * its tag.
	 */
	private final FrameLayout mboundView0;

	public LayoutHeaderLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}
	private LayoutHeaderLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (LinearLayout) bindings[7]
			, (LinearLayout) bindings[1]
			, (ImageView) bindings[3]
			, (ImageView) bindings[8]
			, (LinearLayout) bindings[9]
			, (LinearLayout) bindings[10]
			, (RelativeLayout) bindings[2]
			, (RelativeLayout) bindings[4]
			, (RelativeLayout) bindings[6]
			, (TextView) bindings[5]
			);
		this.mboundView0 = (FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Replaces the all-ones starting value of the flags with the single invalidate bit and
		// schedules the first pass.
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
		// No observable fields are registered (the count of 0 passed to super), so no change
		// notification ever requests a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
