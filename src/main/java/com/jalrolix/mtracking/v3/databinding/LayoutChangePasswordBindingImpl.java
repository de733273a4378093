/*
 * Fills the fields of LayoutChangePasswordBinding from an inflated layout_change_password tree.
 * The public constructor runs mapBindings once to gather the root and six id-carrying views into a
 * seven-slot array, and the private constructor casts each slot to its field type. The layout
 * binds no variables or observable fields, so the dirty-flag methods only record whether a rebind
 * is pending.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class LayoutChangePasswordBindingImpl extends LayoutChangePasswordBinding  {


	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Maps each view id to its array slot, with slot 0 reserved for the root, so the array
		// size is 1 + 6 = 7. For example, edtInput goes to slot 3, which the constructor casts to
		// EditText, so moving a slot here means moving the matching cast as well.
		sViewsWithIds.put(R.id.textHeader, 1);
		sViewsWithIds.put(R.id.fraglayout1, 2);
		sViewsWithIds.put(R.id.edtInput, 3);
		sViewsWithIds.put(R.id.icondelete, 4);
		sViewsWithIds.put(R.id.icon, 5);
		sViewsWithIds.put(R.id.validation, 6);
	}

	public LayoutChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}
	private LayoutChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (EditText) bindings[3]
			, (ConstraintLayout) bindings[2]
			, (ImageView) bindings[5]
			, (ImageView) bindings[4]
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[1]
			, (TextView) bindings[6]
			);
		// Clears the root's binding tag after mapBindings has read it, then setRootTag records
		// this binding on the root so it can be found from that view.
		this.layoutContain.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// The single bit 0x1 marks the whole binding dirty, and requestRebind schedules
				// executeBindings to run.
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
			// The layout declares no variables, so nothing is stored and true comes back for any
			// id.
			return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Takes and resets the flags under the lock. There are no expressions to apply, so after
		// this hasPendingBindings reports false.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
