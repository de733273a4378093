/*
 * Concrete binding for the confirm variant of the translucent popup. mapBindings fills an 11-slot
 * array from the inflated tree. Slot 1 hosts the title and action includes in slots 3 and 5, slot
 * 2 hosts the change-password include in slot 4, and views found by id take slots 6 to 10. The
 * title include is kept privately; the other two go to the parent. No variables are bound, so each
 * lifecycle method forwards to all three includes. Changes reported by the two observed includes
 * set bits in mDirtyFlags, which executeBindings clears under the object's lock.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class PopupDialogTranslucentConfirmBindingImpl extends PopupDialogTranslucentConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 11 must equal the slot count passed to mapBindings; slot 10 is the highest
        // index used.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Two includes hang off slot 1: the title goes to slot 3 and the action bar to slot 5. The
        // name, slot and layout arrays pair up by position.
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog", "share_action_bot"},
            new int[] {3, 5},
            new int[] {R.layout.share_title_popup_dialog, R.layout.share_action_bot});
        // The LinearLayout in slot 2, later exposed as containerConfirmEdt, hosts the
        // change-password include, which goes to slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"layout_change_password"},
            new int[] {4},
            new int[] {R.layout.layout_change_password});
        // Views found by id take slots 6 to 10, after the include slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content_confirm, 6);
        sViewsWithIds.put(R.id.linear_bot_setting, 7);
        sViewsWithIds.put(R.id.tv_bot_setting, 8);
        sViewsWithIds.put(R.id.edt_bot_setting, 9);
        sViewsWithIds.put(R.id.tv_unit, 10);
    }
    // views
    @NonNull
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding mboundView11;

    public PopupDialogTranslucentConfirmBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 here and the IncludedLayouts size must stay equal.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PopupDialogTranslucentConfirmBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count for the two observed includes. The arguments follow the
        // parent's parameter order, so, for example, the action include in slot 5 comes before the
        // password include in slot 4.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[5]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.jalrolix.mtracking.v3.view.custom.JustifyTextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.containerConfirmEdt.setTag(null);
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The title include in slot 3 is not passed to the parent, so it must be registered here
        // with setContainedBinding.
        this.mboundView11 = (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Construction ends with flags pending so the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4, which maps to no field, is set; that is non-zero, so the binding
                // reads as pending. Each include is invalidated separately below.
                mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        layoutPassword.invalidateAll();
        layout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flags are checked first under the lock. The three includes are
            // asked only when they are zero, and the first one with pending work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (layoutPassword.hasPendingBindings()) {
            return true;
        }
        if (layout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Included bindings hold their own lifecycle owner, so it is passed to all three,
        // including the private title include.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        layoutPassword.setLifecycleOwner(lifecycleOwner);
        layout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the action include (layout) and field 1 is layoutPassword. The title include
        // has no field id, so its changes never reach this method.
        switch (localFieldId) {
            case 0 :
                return onChangeLayout((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPassword((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayout(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding Layout, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Other field ids return false and leave the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPassword(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding LayoutPassword, int fieldId) {
        // Same rule as above, but bit 0x2 is set, for the password include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a change reported mid-rebind
            // sets a new bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the three includes are rebound, in the same order as invalidateAll.
        executeBindingsOn(mboundView11);
        executeBindingsOn(layoutPassword);
        executeBindingsOn(layout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layout
        flag 1 (0x2L): layoutPassword
        flag 2 (0x4L): null
    flag mapping end*/
}
