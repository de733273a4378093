/*
 * Builds a LayoutSpeedBinding from an inflated layout_speed tree. mapBindings gathers the root and
 * four id-carrying views into a five-slot array, and the private constructor casts each slot into
 * the base fields, with the root going to layoutContain. No variables or observable fields exist,
 * so rebinding only sets and clears a dirty flag.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class LayoutSpeedBindingImpl extends LayoutSpeedBinding  {


	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// With slot 0 for the root, four ids give 1 + 4 = 5 slots. For example, validation maps to
		// 4 and is cast to TextView.
		sViewsWithIds.put(R.id.textHeader, 1);
		sViewsWithIds.put(R.id.fraglayout1, 2);
		sViewsWithIds.put(R.id.edtInput, 3);
		sViewsWithIds.put(R.id.validation, 4);
	}

	public LayoutSpeedBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private LayoutSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (EditText) bindings[3]
			, (ConstraintLayout) bindings[2]
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[1]
			, (TextView) bindings[4]
			);
		// Clears the root's binding tag once it has been read, and setRootTag then links this
		// binding to the root.
		this.layoutContain.setTag(null);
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
			return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Reading and zeroing the flags under the lock is the whole pass, since nothing is bound.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
