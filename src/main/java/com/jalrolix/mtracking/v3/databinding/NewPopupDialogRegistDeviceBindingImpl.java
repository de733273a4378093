/*
 * Binds the device-registration popup. It maps the inflated tree into an 11-slot array and passes
 * the child views and nested bindings to the parent class. It then keeps one 64-bit dirty mask for
 * this level. Four nested bindings are observed as local fields, and each one sets its own bit
 * when it changes. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the nested bindings in a fixed order. executeBindings sets no view values itself and
 * only drives the children.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class NewPopupDialogRegistDeviceBindingImpl extends NewPopupDialogRegistDeviceBinding  {

    /**
     * Records which slots are filled by included layouts: slot 1 holds the title include at slot
     * 4, and slot 2 holds three password includes at slots 5 to 7 and an action bar include at
     * slot 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to their slots, so mapBindings can place them at
     * slots 3, 9 and 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity of 11 must match the count passed to mapBindings and cover the highest slot
        // used, which is 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog"},
            new int[] {4},
            new int[] {R.layout.share_title_popup_dialog});
        sIncludes.setIncludes(2, 
            new String[] {"layout_change_password", "layout_change_password", "layout_change_password", "share_action_bot"},
            new int[] {5, 6, 7, 8},
            new int[] {R.layout.layout_change_password, R.layout.layout_change_password, R.layout.layout_change_password, R.layout.share_action_bot});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_div, 3);
        sViewsWithIds.put(R.id.layoutSim, 9);
        sViewsWithIds.put(R.id.edtSimDevice, 10);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding mboundView11;

    public NewPopupDialogRegistDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills the 11-entry array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NewPopupDialogRegistDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields and matches ids 0 to 3 in onFieldChange;
        // the casts must follow the parent constructor's parameter order.
        super(bindingComponent, root, 4
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[7]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[6]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears the tag that the layout used to mark this view for mapping.
        this.container.setTag(null);
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[4];
        // Registers the title include as a child binding, so it is rebound along with this one.
        setContainedBinding(this.mboundView11);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll touches each nested
        // binding and then requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask rather than ORing it, using bit 0x10, which lies above the
                // per-child bits 0x1 to 0x8; the mask stays nonzero until executeBindings clears
                // it.
                mDirtyFlags = 0x10L;
        }
        mboundView11.invalidateAll();
        edtOlaPass.invalidateAll();
        edtNewPass.invalidateAll();
        edtConfirmPass.invalidateAll();
        layoutRegistDevice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use; any set bit means a rebind is due, and
            // otherwise the first child with pending work decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (edtOlaPass.hasPendingBindings()) {
            return true;
        }
        if (edtNewPass.hasPendingBindings()) {
            return true;
        }
        if (edtConfirmPass.hasPendingBindings()) {
            return true;
        }
        if (layoutRegistDevice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and returns true without storing anything.
        return true;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        edtOlaPass.setLifecycleOwner(lifecycleOwner);
        edtNewPass.setLifecycleOwner(lifecycleOwner);
        edtConfirmPass.setLifecycleOwner(lifecycleOwner);
        layoutRegistDevice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed child: 0 is edtNewPass, 1 is layoutRegistDevice, 2 is
        // edtOlaPass and 3 is edtConfirmPass; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEdtNewPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 1 :
                return onChangeLayoutRegistDevice((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 2 :
                return onChangeEdtOlaPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 3 :
                return onChangeEdtConfirmPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEdtNewPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EdtNewPass, int fieldId) {
        // Only field id 0 marks this level dirty; any other id returns false and leaves the mask
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Local field n sets bit 1 << n; for example, after invalidateAll (0x10), a
                    // change from edtOlaPass (field 2) gives 0x14.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRegistDevice(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LayoutRegistDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEdtOlaPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EdtOlaPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEdtConfirmPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EdtConfirmPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen in one locked step, so a change that arrives during the
            // pass sets a bit that is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work in turn: the title, then the old, new and
        // confirm password fields, then the action bar.
        executeBindingsOn(mboundView11);
        executeBindingsOn(edtOlaPass);
        executeBindingsOn(edtNewPass);
        executeBindingsOn(edtConfirmPass);
        executeBindingsOn(layoutRegistDevice);
    }
}
