/*
 * Binds the change-password popup by mapping its ten layout slots onto the parent's fields and
 * tracking six included bindings as observed local fields. A whole-object change in any include
 * sets that include's bit in mDirtyFlags through onFieldChange. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all pass through to every include in the same order:
 * header, validation, old, new and confirm password, then the button bar. The layout has no
 * variables of its own, so a rebind only pushes pending work down into the includes.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.BR;
import com.jalrolix.mtracking.v3.R;

public class PopupDialogChangeUserPasswordBindingImpl extends PopupDialogChangeUserPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root RoundLayout, 1 is layoutContain, 2 is Contrainlayout, 3 is
        // line, and 4 to 9 hold the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // layoutContain, at slot 1, hosts the title include at slot 4 and the validation include
        // at slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog", "layout_validate_global"},
            new int[] {4, 5},
            new int[] {R.layout.share_title_popup_dialog,
                R.layout.layout_validate_global});
        // Contrainlayout, at slot 2, hosts three copies of one layout at slots 6, 7 and 8, which
        // become oldPass, newPass and comFirmNewPass, and the button bar at slot 9.
        sIncludes.setIncludes(2, 
            new String[] {"layout_change_password", "layout_change_password", "layout_change_password", "share_action_bot"},
            new int[] {6, 7, 8, 9},
            new int[] {R.layout.layout_change_password,
                R.layout.layout_change_password,
                R.layout.layout_change_password,
                R.layout.share_action_bot});
        sViewsWithIds = new SparseIntArray();
        // The divider is the only view found by id rather than by include.
        sViewsWithIds.put(R.id.line, 3);
    }
    @NonNull
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    /**
     * Bits 0 to 5 are the six includes in local-field order and bit 6 is a full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupDialogChangeUserPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PopupDialogChangeUserPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed fields, numbered in the order onFieldChange uses (oldPass 0, layoutButton
        // 1, comFirmNewPass 2, hearder 3, newPass 4, layoutValidate 5), which differs from their
        // slot order.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[2]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[8]
            , (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[4]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) bindings[5]
            , (android.view.View) bindings[3]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[7]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[6]
            );
        // The two container views and the root had tags used to locate them, so those tags are
        // cleared here.
        this.Contrainlayout.setTag(null);
        this.layoutContain.setTag(null);
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit alone, dropping any per-include
                // bits.
                mDirtyFlags = 0x40L;
        }
        hearder.invalidateAll();
        layoutValidate.invalidateAll();
        oldPass.invalidateAll();
        newPass.invalidateAll();
        comFirmNewPass.invalidateAll();
        layoutButton.invalidateAll();
        // Schedules a rebind instead of running the bindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any one include has pending work, checked in the
        // same order invalidateAll uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (hearder.hasPendingBindings()) {
            return true;
        }
        if (layoutValidate.hasPendingBindings()) {
            return true;
        }
        if (oldPass.hasPendingBindings()) {
            return true;
        }
        if (newPass.hasPendingBindings()) {
            return true;
        }
        if (comFirmNewPass.hasPendingBindings()) {
            return true;
        }
        if (layoutButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        
        this.hearder.setLifecycleOwner(lifecycleOwner);
        this.layoutValidate.setLifecycleOwner(lifecycleOwner);
        this.oldPass.setLifecycleOwner(lifecycleOwner);
        this.newPass.setLifecycleOwner(lifecycleOwner);
        this.comFirmNewPass.setLifecycleOwner(lifecycleOwner);
        this.layoutButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: if newPass reports a BR._all change with localFieldId 4, onChangeNewPass sets
        // bit 0x10 and returns true; an unknown localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOldPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 1 :
                return onChangeLayoutButton((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 2 :
                return onChangeComFirmNewPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 3 :
                return onChangeHearder((com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) object, fieldId);
            case 4 :
                return onChangeNewPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 5 :
                return onChangeLayoutValidate((com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOldPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding OldPass, int fieldId) {
        // Changes to single fields inside the include are left to that include and return false
        // here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutButton(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LayoutButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComFirmNewPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding ComFirmNewPass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHearder(com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding Hearder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding NewPass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidate(com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding LayoutValidate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change that arrives while the
            // includes run is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings now, in the same order used by invalidateAll and
        // hasPendingBindings.
        executeBindingsOn(hearder);
        executeBindingsOn(layoutValidate);
        executeBindingsOn(oldPass);
        executeBindingsOn(newPass);
        executeBindingsOn(comFirmNewPass);
        executeBindingsOn(layoutButton);
    }
    /* flag mapping
        flag 0 (0x1L): oldPass
        flag 1 (0x2L): layoutButton
        flag 2 (0x4L): comFirmNewPass
        flag 3 (0x8L): hearder
        flag 4 (0x10L): newPass
        flag 5 (0x20L): layoutValidate
        flag 6 (0x40L): null
    flag mapping end*/
}
