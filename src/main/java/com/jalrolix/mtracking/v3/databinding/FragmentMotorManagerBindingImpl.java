/*
 * Wires fragment_motor_manager to FragmentMotorManagerBinding. The root LinearLayout includes
 * header_view, whose binding fills slot 1, and nine views with ids fill slots 2 to 10 of an
 * 11-entry array built by mapBindings. The one observed local field is the header binding. Its
 * change callback sets bit 0x1, while invalidateAll sets bit 0x2 and invalidates the header
 * directly. hasPendingBindings, setLifecycleOwner and executeBindings all reach into the header as
 * well, so it stays in step with this binding.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class FragmentMotorManagerBindingImpl extends FragmentMotorManagerBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 11 slots are the root in slot 0, the header include in slot 1 and the views with ids
        // in slots 2 to 10.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include sits directly under the root view, which is slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"header_view"},
            new int[] {1},
            new int[] {R.layout.header_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textviewHeader, 2);
        sViewsWithIds.put(R.id.txtTotalVehicle, 3);
        sViewsWithIds.put(R.id.layoutLoading, 4);
        sViewsWithIds.put(R.id.progressbar_id, 5);
        sViewsWithIds.put(R.id.layoutError, 6);
        sViewsWithIds.put(R.id.errorAlert, 7);
        sViewsWithIds.put(R.id.refreshButton, 8);
        sViewsWithIds.put(R.id.pullToRefresh, 9);
        sViewsWithIds.put(R.id.lsComposer, 10);
    }

    public FragmentMotorManagerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMotorManagerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count 1 covers the header binding, which onFieldChange reports as localFieldId
        // 0. layoutListMotor receives the root from slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (com.jalrolix.mtracking.v3.databinding.HeaderViewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (com.jalrolix.mtracking.v3.view.custom.AmazingListView) bindings[10]
            , (android.widget.ProgressBar) bindings[5]
            , (com.baoyz.widget.PullRefreshLayout) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared after mapping, and setRootTag then records this binding on it.
        this.layoutListMotor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which stands for no field. The header's own bit, 0x1, is set only
                // by its change callback.
                mDirtyFlags = 0x2L;
        }
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the header counts as pending here too, even when this binding's own
        // flags are clear.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the header observe under the same lifecycle as this binding.
        headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 exists, and any other id falls through to return false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderView((com.jalrolix.mtracking.v3.databinding.HeaderViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderView(com.jalrolix.mtracking.v3.databinding.HeaderViewBinding HeaderView, int fieldId) {
        // fieldId 0 marks bit 0x1. Any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change during execution sets a
        // fresh bit instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // There are no local expressions, so the pass only runs the header's bindings.
        executeBindingsOn(headerView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): HeaderView
        flag 1 (0x2L): null
    flag mapping end*/
}
