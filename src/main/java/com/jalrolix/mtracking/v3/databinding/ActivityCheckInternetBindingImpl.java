/*
 * Connects a layout whose root is a LinearLayout to its one id'd view, the btnRetry Button, and
 * tracks whether a rebind is pending. The public constructor has mapBindings fill a two-slot array
 * from the root, the private one hands the button to the superclass, and invalidateAll then marks
 * the binding dirty and asks for a rebind. With no variables or observed fields, executeBindings
 * only clears the dirty flags under the lock.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrolix.mtracking.v3.R;

public class ActivityCheckInternetBindingImpl extends ActivityCheckInternetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the 1 id views take slots 1 to 1, so mapBindings gets 2.
        sViewsWithIds = new SparseIntArray();
        // The number is the button's slot in the bindings array, which the private constructor
        // casts to Button at index 1.
        sViewsWithIds.put(R.id.btnRetry, 1);
    }

    // views
    private final LinearLayout mboundView0;

    public ActivityCheckInternetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityCheckInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        // The root has no id, so it is kept privately; its tag is cleared before setRootTag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only dirty flag; setting it makes hasPendingBindings report true until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
