/*
 * Creates a LayoutValidateGlobalBinding from an inflated layout_validate_global tree. mapBindings
 * collects the root and one id-carrying view into a two-slot array, which the private constructor
 * casts into the base fields. No variables or observable fields exist, so the dirty flag only
 * reports whether a rebind is still pending.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class LayoutValidateGlobalBindingImpl extends LayoutValidateGlobalBinding  {


	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Only txtNoti is located by id, at slot 1, and slot 0 is the root, so mapBindings gets a
		// size of 2.
		sViewsWithIds.put(R.id.txtNoti, 1);
	}

	public LayoutValidateGlobalBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}
	private LayoutValidateGlobalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (LinearLayout) bindings[0]
			, (TextView) bindings[1]
			);
		// The root is layoutnotifi, and its binding tag is cleared before setRootTag links this
		// binding to it.
		this.layoutnotifi.setTag(null);
		setRootTag(root);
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
			// With no declared variables, any id is accepted and nothing is stored.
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
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
