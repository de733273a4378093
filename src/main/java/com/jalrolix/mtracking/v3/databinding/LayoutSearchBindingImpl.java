/*
 * Creates a LayoutSearchBinding from an inflated layout_search tree. mapBindings fills a five-slot
 * array with the root and four id-carrying views, the private constructor casts slots 1 to 4 into
 * the base fields, and the root RelativeLayout is kept here. There are no variables or observable
 * fields, so binding work reduces to setting and clearing a dirty flag.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalrolix.mtracking.v3.R;

public class LayoutSearchBindingImpl extends LayoutSearchBinding  {


	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Slot 0 is the root, so four ids need 1 + 4 = 5 slots. For example, buttonClear maps to
		// 4, which the constructor casts to ImageButton.
		sViewsWithIds.put(R.id.buttonSearch, 1);
		sViewsWithIds.put(R.id.rltSearch, 2);
		sViewsWithIds.put(R.id.editTextSearch, 3);
		sViewsWithIds.put(R.id.buttonClear, 4);
	}
	/**
	 * The root RelativeLayout in slot 0 is distinct from rltSearch in slot 2, which is a nested
	 * view.
	 */
	private final RelativeLayout mboundView0;

	public LayoutSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private LayoutSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageButton) bindings[4]
			, (ImageButton) bindings[1]
			, (EditText) bindings[3]
			, (RelativeLayout) bindings[2]
			);
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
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
			// True from construction until executeBindings runs, because invalidateAll leaves 0x1
			// set.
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
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
