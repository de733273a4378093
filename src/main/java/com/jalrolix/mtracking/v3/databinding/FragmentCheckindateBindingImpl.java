/*
 * Maps the fragment_checkindate views onto FragmentCheckindateBinding. mapBindings fills a 5-slot
 * array, putting the root ConstraintLayout in slot 0 and the four views with ids in slots 1 to 4.
 * Because there are no includes, observed fields or variables, onFieldChange always returns false.
 * The dirty-flag cycle only marks a rebind, which executeBindings clears without touching any
 * view.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class FragmentCheckindateBindingImpl extends FragmentCheckindateBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkindate, 1);
        sViewsWithIds.put(R.id.tvCheckin, 2);
        sViewsWithIds.put(R.id.hour, 3);
        sViewsWithIds.put(R.id.minute, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentCheckindateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 slots are the root in slot 0 and the four views with ids in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCheckindateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order (calendar, hour, minute, text), so
        // bindings[3] and bindings[4] come before bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.CalendarView) bindings[1]
            , (android.widget.NumberPicker) bindings[3]
            , (android.widget.NumberPicker) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept in a private field because the parent exposes none for it. Its tag is
        // cleared after mapping.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 stands for no field, and it keeps hasPendingBindings true until
                // executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is copied and zeroed under the lock, so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
