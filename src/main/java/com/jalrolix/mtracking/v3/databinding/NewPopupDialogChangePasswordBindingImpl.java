/*
 * Connects the change-password popup layout to its abstract binding through a 14-slot index map,
 * and coordinates seven included bindings. Six of them are public fields; the title binding in
 * mboundView11 is private. mDirtyFlags, locked on this, has one bit for each of the six observed
 * children plus 0x40 for a full refresh. onFieldChange sets those bits, and executeBindings clears
 * them and runs pending bindings on all seven children. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each visit the seven children in the same order.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.BR;
import com.jalrolix.mtracking.v3.R;

public class NewPopupDialogChangePasswordBindingImpl extends NewPopupDialogChangePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 14 slots, indexes 0 to 13, which fixes the array size mapBindings must
        // return.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Slot 1, a LinearLayout, holds the share_title_popup_dialog include in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog"},
            new int[] {5},
            new int[] {R.layout.share_title_popup_dialog});
        // Slot 2, the container field, holds four includes: validate at slot 6, change-password
        // blocks at slots 9 and 10, and the action bar at slot 11.
        sIncludes.setIncludes(2, 
            new String[] {"layout_validate_global", "layout_change_password", "layout_change_password", "share_action_bot"},
            new int[] {6, 9, 10, 11},
            new int[] {R.layout.layout_validate_global,
                R.layout.layout_change_password,
                R.layout.layout_change_password,
                R.layout.share_action_bot});
        // Slot 4, a RelativeLayout, holds two more change-password blocks at slots 7 and 8, so the
        // layout has four in total.
        sIncludes.setIncludes(4, 
            new String[] {"layout_change_password", "layout_change_password"},
            new int[] {7, 8},
            new int[] {R.layout.layout_change_password,
                R.layout.layout_change_password});
        // Only slots 12 and 13 are found by resource id; every other slot is found through layout
        // tags or includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 12);
        sViewsWithIds.put(R.id.tv_content_confirm, 13);
    }
    /**
     * The root at slot 0 is a RoundLayout from the app's custom view package, not a ScrollView.
     */
    @NonNull
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Holds the title include from slot 5, which has no public field.
     */
    @NonNull
    private final com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;

    public NewPopupDialogChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the 14 slots; the private constructor then
        // reads them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NewPopupDialogChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field pairing is not sequential: for example, slot 7 goes to editOlpass2 and
        // slot 8 to editOlpass, following their order inside slot 4.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[2]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[8]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[7]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[10]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[9]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[11]
            , (com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) bindings[6]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Tags are cleared only on views found by tag (slots 0 to 4); scrollview and
        // tvContentConfirm, found by id, are left as they are.
        this.container.setTag(null);
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[5];
        // Links the title include to this binding as its container, because the base constructor
        // handles only the six public ones.
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Storing this binding on the root lets a later bind(view) on the same root find it again.
        setRootTag(root);
        // This replaces the field's initial -1L with 0x40 and marks all seven children invalid.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 (0x40) alone means "refresh everything"; per-child bits 0x1 to 0x20 are
                // cleared by this assignment.
                mDirtyFlags = 0x40L;
        }
        // The title include is invalidated first, matching its place first in executeBindings and
        // hasPendingBindings.
        mboundView11.invalidateAll();
        layoutValidate.invalidateAll();
        editOlpass2.invalidateAll();
        editOlpass.invalidateAll();
        edtNewPass.invalidateAll();
        edtConfirmPass.invalidateAll();
        layoutChangePassword.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns early on any own bit; for example, flags of 0x40 | 0x10 = 0x50 return true
            // without asking the children.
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
        if (editOlpass2.hasPendingBindings()) {
            return true;
        }
        if (editOlpass.hasPendingBindings()) {
            return true;
        }
        if (edtNewPass.hasPendingBindings()) {
            return true;
        }
        if (edtConfirmPass.hasPendingBindings()) {
            return true;
        }
        if (layoutChangePassword.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this, the private title include would not get the lifecycle owner, because no
        // public field exposes it.
        mboundView11.setLifecycleOwner(lifecycleOwner);
        layoutValidate.setLifecycleOwner(lifecycleOwner);
        editOlpass2.setLifecycleOwner(lifecycleOwner);
        editOlpass.setLifecycleOwner(lifecycleOwner);
        edtNewPass.setLifecycleOwner(lifecycleOwner);
        edtConfirmPass.setLifecycleOwner(lifecycleOwner);
        layoutChangePassword.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 to 5 match the six slots passed as 6 to the base constructor; the mboundView11
        // include has no case and so never sets a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeEditOlpass2((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 1 :
                return onChangeLayoutChangePassword((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 2 :
                return onChangeEditOlpass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 3 :
                return onChangeEdtNewPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 4 :
                return onChangeLayoutValidate((com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) object, fieldId);
            case 5 :
                return onChangeEdtConfirmPass((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditOlpass2(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EditOlpass2, int fieldId) {
        // A BR._all change on editOlpass2 ORs in 0x1; from 0x40 that gives 0x41, and the true
        // result asks the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutChangePassword(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LayoutChangePassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditOlpass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EditOlpass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEdtNewPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EdtNewPass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidate(com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding LayoutValidate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEdtConfirmPass(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding EdtConfirmPass, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a child change that arrives later sets a fresh bit and
            // causes another pass.
            mDirtyFlags = 0;
        }
        // All seven children run on every pass, whichever bits were set, so the snapshot never
        // narrows the work.
        executeBindingsOn(mboundView11);
        executeBindingsOn(layoutValidate);
        executeBindingsOn(editOlpass2);
        executeBindingsOn(editOlpass);
        executeBindingsOn(edtNewPass);
        executeBindingsOn(edtConfirmPass);
        executeBindingsOn(layoutChangePassword);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): editOlpass2
        flag 1 (0x2L): layoutChangePassword
        flag 2 (0x4L): editOlpass
        flag 3 (0x8L): edtNewPass
        flag 4 (0x10L): layoutValidate
        flag 5 (0x20L): edtConfirmPass
        flag 6 (0x40L): null
    flag mapping end*/
}
