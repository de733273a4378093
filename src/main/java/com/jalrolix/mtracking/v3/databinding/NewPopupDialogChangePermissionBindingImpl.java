/*
 * Builds the concrete binding for the change-permission popup. A static table tells mapBindings,
 * which walks the inflated tree, which of 13 array slots each tagged view, included layout or
 * id-bearing view fills, and the constructor casts those slots into fields. Five included bindings
 * are watched: each has a bit in mDirtyFlags, and bit 5 marks a full refresh. invalidateAll and
 * onFieldChange set bits, hasPendingBindings reads them, and executeBindings clears them and then
 * updates each include. Invalidation, pending checks and the lifecycle owner are forwarded to all
 * six includes, the private title one among them.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.BR;
import com.jalrolix.mtracking.v3.R;

public class NewPopupDialogChangePermissionBindingImpl extends NewPopupDialogChangePermissionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 is the total slot count and must equal the size passed to mapBindings; slots 0-4 are
        // tagged views, 5-10 includes, 11-12 views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Each setIncludes call takes the parent view's slot, then the include names, their target
        // slots and their layout ids in matching order; here the title include under slot 1 lands
        // in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog"},
            new int[] {5},
            new int[] {R.layout.share_title_popup_dialog});
        // Under slot 2, the view that becomes container: validation goes to 6, a password layout
        // to 9 and the action bar to 10, so edtNewPhone, taken from slot 9, sits directly in
        // container.
        sIncludes.setIncludes(2, 
            new String[] {"layout_validate_global", "layout_change_password", "share_action_bot"},
            new int[] {6, 9, 10},
            new int[] {R.layout.layout_validate_global,
                R.layout.layout_change_password,
                R.layout.share_action_bot});
        // The RelativeLayout in slot 4 holds the other two password includes, slots 7 and 8, which
        // become containerDevicePass and containerDevicePass2.
        sIncludes.setIncludes(4, 
            new String[] {"layout_change_password", "layout_change_password"},
            new int[] {7, 8},
            new int[] {R.layout.layout_change_password,
                R.layout.layout_change_password});
        // Views that carry an id but no binding tag are found by id: scrollview goes to slot 11
        // and tv_content_confirm to slot 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 11);
        sViewsWithIds.put(R.id.tv_content_confirm, 12);
    }
    // views
    @NonNull
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * mboundView11 holds the title include from slot 5, not slot 11; it is contained like the
     * public includes but has no case in onFieldChange.
     */
    @NonNull
    private final com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;

    public NewPopupDialogChangePermissionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the whole Object[13] in one walk, and the private constructor only
        // casts slots, so every index there must agree with sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NewPopupDialogChangePermissionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of watched fields, matching cases 0-4 of onFieldChange; the slots are
        // passed in the parent constructor's parameter order, not in slot order.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[2]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[7]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[8]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[9]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[10]
            , (com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) bindings[6]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing each tag removes the binding marker that mapBindings matched on, so app code
        // sees a null tag on these views.
        this.container.setTag(null);
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[5];
        // Linked here because the parent constructor links only the five public includes.
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view instead
        // of mapping the tree again.
        setRootTag(root);
        // Called last so that the first bind is scheduled only once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, the full-refresh bit; plain assignment also replaces the initial
                // all-ones value.
                mDirtyFlags = 0x20L;
        }
        mboundView11.invalidateAll();
        layoutValidate.invalidateAll();
        containerDevicePass.invalidateAll();
        containerDevicePass2.invalidateAll();
        edtNewPhone.invalidateAll();
        layoutChangePermission.invalidateAll();
        // requestRebind schedules a later executeBindings pass instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are read under the lock; each include then answers for
            // itself, and the first true ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (layoutValidate.hasPendingBindings()) {
            return true;
        }
        if (containerDevicePass.hasPendingBindings()) {
            return true;
        }
        if (containerDevicePass2.hasPendingBindings()) {
            return true;
        }
        if (edtNewPhone.hasPendingBindings()) {
            return true;
        }
        if (layoutChangePermission.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and returns true; no binding here reads a
        // variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to all six includes so each one follows the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        layoutValidate.setLifecycleOwner(lifecycleOwner);
        containerDevicePass.setLifecycleOwner(lifecycleOwner);
        containerDevicePass2.setLifecycleOwner(lifecycleOwner);
        edtNewPhone.setLifecycleOwner(lifecycleOwner);
        layoutChangePermission.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the watched slot, 0 to 4, in the order given by the flag mapping; any
        // other id returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutChangePermission((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 1 :
                return onChangeContainerDevicePass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 2 :
                return onChangeLayoutValidate((com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) object, fieldId);
            case 3 :
                return onChangeEdtNewPhone((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 4 :
                return onChangeContainerDevicePass2((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutChangePermission(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LayoutChangePermission, int fieldId) {
        // Only a whole-object change (BR._all) of the include sets its bit and returns true; any
        // other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContainerDevicePass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding ContainerDevicePass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidate(com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding LayoutValidate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEdtNewPhone(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EdtNewPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: flags at 0x20 after invalidateAll become 0x28 once edtNewPhone
                    // reports BR._all.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContainerDevicePass2(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding ContainerDevicePass2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock keeps any change flagged while this
            // pass runs for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn brings each include's pending bindings up to date now, in this fixed
        // order, starting with the title include.
        executeBindingsOn(mboundView11);
        executeBindingsOn(layoutValidate);
        executeBindingsOn(containerDevicePass);
        executeBindingsOn(containerDevicePass2);
        executeBindingsOn(edtNewPhone);
        executeBindingsOn(layoutChangePermission);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutChangePermission
        flag 1 (0x2L): containerDevicePass
        flag 2 (0x4L): layoutValidate
        flag 3 (0x8L): edtNewPhone
        flag 4 (0x10L): containerDevicePass2
        flag 5 (0x20L): null
    flag mapping end*/
}
