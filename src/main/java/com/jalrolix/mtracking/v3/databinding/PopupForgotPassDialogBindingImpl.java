/*
 * Connects the forgot-password popup layout to typed view references and five nested layout
 * bindings. The public constructor walks the inflated tree into a 13-slot array and passes the
 * slots to the parent constructor. After that, each lifecycle call (invalidate, pending check,
 * lifecycle owner, execute) is forwarded to the five nested bindings. A change reported by a
 * nested binding arrives in onFieldChange, which sets that binding's bit in mDirtyFlags.
 * executeBindings then clears all bits and runs every nested binding.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.custom.RoundLayout;

public class PopupForgotPassDialogBindingImpl extends PopupForgotPassDialogBinding  {

    /**
     * sIncludes tells mapBindings which slots hold included layouts. The LinearLayout in slot 1
     * contains the title include (slot 3) and the action bar include (slot 7). The LinearLayout in
     * slot 2 contains the validation include (slot 4) and two change-password includes (slots 5
     * and 6). The size 13 must equal the array size passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog", "share_action_bot"},
            new int[] {3, 7},
            new int[] {R.layout.share_title_popup_dialog, R.layout.share_action_bot});
        sIncludes.setIncludes(2, 
            new String[] {"layout_validate_global", "layout_change_password", "layout_change_password"},
            new int[] {4, 5, 6},
            new int[] {R.layout.layout_validate_global,
                R.layout.layout_change_password,
                R.layout.layout_change_password});
        // Views that are neither includes nor slot 0 are found by id and placed in fixed slots 8
        // to 12, so bindings[11] is the captcha ImageView and bindings[12] is the refresh
        // ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollSimCard, 8);
        sViewsWithIds.put(R.id.relativeLayout, 9);
        sViewsWithIds.put(R.id.progressbar_id, 10);
        sViewsWithIds.put(R.id.imageCapcha, 11);
        sViewsWithIds.put(R.id.refresh_captcha, 12);
    }
    /**
     * These two layouts host the includes but have no field in the parent class, so they are held
     * here only to clear their tags.
     */
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public PopupForgotPassDialogBindingImpl(DataBindingComponent bindingComponent
            , View root) {
        // The count 13 must equal the IncludedLayouts size, because mapBindings fills exactly that
        // many slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PopupForgotPassDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local fields, one per nested binding, and matches ids 0 to 4 in
        // onFieldChange. The casts must follow the parent constructor's parameter order.
        // bindings[5] and bindings[6] have the same type, so only their position tells them apart.
        super(bindingComponent, root, 5,
            (LayoutChangePasswordBinding) bindings[5]
            , (LayoutChangePasswordBinding) bindings[6]
            , (ImageView) bindings[11]
            , (RoundLayout) bindings[0]
            , (LayoutValidateGlobalBinding) bindings[4]
            , (ShareActionBotBinding) bindings[7]
            , (ProgressBar) bindings[10]
            , (ImageView) bindings[12]
            , (RelativeLayout) bindings[9]
            , (ScrollView) bindings[8]
            , (ShareTitlePopupDialogBinding) bindings[3]
            );
        // Clears the tags left on the root and the two host layouts once the array is built; the
        // root tag is set again just below.
        this.layoutContain.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view, so a later bind call on the same view can find
        // it.
        setRootTag(root);
        // Runs last because it calls into the nested bindings, and every nested field is assigned
        // only by now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: setting 0x20 replaces any per-include bits, since a
                // full rebind covers them all.
                mDirtyFlags = 0x20L;
        }
        txtHeader.invalidateAll();
        layoutValidate.invalidateAll();
        ediPhone.invalidateAll();
        editCapcha.invalidateAll();
        linearActionSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (txtHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutValidate.hasPendingBindings()) {
            return true;
        }
        if (ediPhone.hasPendingBindings()) {
            return true;
        }
        if (editCapcha.hasPendingBindings()) {
            return true;
        }
        if (linearActionSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id reports success and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        txtHeader.setLifecycleOwner(lifecycleOwner);
        layoutValidate.setLifecycleOwner(lifecycleOwner);
        ediPhone.setLifecycleOwner(lifecycleOwner);
        editCapcha.setLifecycleOwner(lifecycleOwner);
        linearActionSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEditCapcha((LayoutChangePasswordBinding) object, fieldId);
            case 1 :
                return onChangeTxtHeader((ShareTitlePopupDialogBinding) object, fieldId);
            case 2 :
                return onChangeLinearActionSetting((ShareActionBotBinding) object, fieldId);
            case 3 :
                return onChangeLayoutValidate((LayoutValidateGlobalBinding) object, fieldId);
            case 4 :
                return onChangeEdiPhone((LayoutChangePasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditCapcha(LayoutChangePasswordBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTxtHeader(ShareTitlePopupDialogBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinearActionSetting(ShareActionBotBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidate(LayoutValidateGlobalBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEdiPhone(LayoutChangePasswordBinding object, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(txtHeader);
        executeBindingsOn(layoutValidate);
        executeBindingsOn(ediPhone);
        executeBindingsOn(editCapcha);
        executeBindingsOn(linearActionSetting);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x20 before any
     * binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editCapcha
        flag 1 (0x2L): txtHeader
        flag 2 (0x4L): linearActionSetting
        flag 3 (0x8L): layoutValidate
        flag 4 (0x10L): ediPhone
        flag 5 (0x20L): invalidate all
    */
}
