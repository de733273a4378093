/*
 * Concrete binding for the send-parameter popup layout. The constructor lets mapBindings walk the
 * inflated view tree into a 13-slot array, guided by sIncludes for the three included layouts and
 * by sViewsWithIds for views found by id. It then hands those slots to the parent constructor and
 * keeps three references of its own. No variables are bound here, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings mostly forward to the three included
 * bindings. Changes reported by the two observed includes set bits in mDirtyFlags, which
 * executeBindings reads and clears under the object's lock.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class PopupDialogSendParamBindingImpl extends PopupDialogSendParamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 13 must match the slot count passed to mapBindings, because every slot index
        // used below, up to 12, must fall inside that array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // These includes hang off the view in slot 1: the title, validate and action layouts land
        // in slots 3, 4 and 5. The three arrays pair up by position, so all three must be
        // reordered together.
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog", "layout_validate_global", "share_action_bot"},
            new int[] {3, 4, 5},
            new int[] {R.layout.share_title_popup_dialog, R.layout.layout_validate_global,
                R.layout.share_action_bot});
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 6 to 12, after the include slots, so no slot is filled from
        // two sources.
        sViewsWithIds.put(R.id.tv_content_confirm, 6);
        sViewsWithIds.put(R.id.linear_bot_setting, 7);
        sViewsWithIds.put(R.id.tv_bot_setting, 8);
        sViewsWithIds.put(R.id.edt_bot_setting, 9);
        sViewsWithIds.put(R.id.tv_unit, 10);
        sViewsWithIds.put(R.id.container_confirm_edt, 11);
        sViewsWithIds.put(R.id.edt_pass, 12);
    }
    // views
    @NonNull
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding mboundView11;

    public PopupDialogSendParamBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 here and the IncludedLayouts size must agree; a smaller count would leave index
        // 12 (the password field) outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PopupDialogSendParamBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the two observed includes handled in
        // onFieldChange. Each cast must match what sits in that slot, for example slot 11 is the
        // confirm LinearLayout and slot 12 the MyEditPass.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (com.jalrolix.mtracking.v3.view.custom.MyEditPass) bindings[12]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[5]
            , (com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.containerCheckbox.setTag(null);
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The title include in slot 3 is not passed to the parent, so this class registers it with
        // setContainedBinding itself.
        this.mboundView11 = (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        // Associates this binding with the root view so a later lookup from that view can find it.
        setRootTag(root);
        // Construction ends with flags pending so the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: only bit 0x4 is set, which maps to no field
                // but is non-zero, so the whole binding reads as pending.
                mDirtyFlags = 0x4L;
        }
        // Each include keeps its own dirty state, so it must be invalidated as well or its
        // bindings would not rerun.
        mboundView11.invalidateAll();
        layoutValidate.invalidateAll();
        layoutSendParam.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flags are checked first under the lock. The includes are asked
            // only when this binding is clean; for example, flags of 0x2 return true at once.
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
        if (layoutSendParam.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as handled and nothing is
        // stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Included bindings hold their own lifecycle owner, so the owner is passed to each one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        layoutValidate.setLifecycleOwner(lifecycleOwner);
        layoutSendParam.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is layoutSendParam and 1 is layoutValidate; any other id returns false,
        // meaning no change was recorded.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSendParam((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 1 :
                return onChangeLayoutValidate((com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSendParam(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LayoutSendParam, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true. Other field ids return false and leave
        // the flags as they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidate(com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding LayoutValidate, int fieldId) {
        // Same rule as above, but bit 0x2 is set, for the validate include.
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
            // Copying and clearing the flags in one locked step means a change reported during the
            // rebind sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Rebinding runs only through the includes, in the same order as invalidateAll.
        executeBindingsOn(mboundView11);
        executeBindingsOn(layoutValidate);
        executeBindingsOn(layoutSendParam);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LayoutSendParam
        flag 1 (0x2L): LayoutValidate
        flag 2 (0x4L): null
    flag mapping end*/
}
