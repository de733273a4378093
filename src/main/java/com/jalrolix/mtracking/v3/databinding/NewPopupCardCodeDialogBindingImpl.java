/*
 * Connects the card-code popup layout to its abstract binding by mapping each view and included
 * layout to a fixed slot index. It then drives rebinds purely through the four included bindings,
 * since no variables of its own are bound. mDirtyFlags, guarded by synchronized(this), holds one
 * bit per included binding plus bit 0x10 for a full refresh. onFieldChange sets a bit,
 * hasPendingBindings reads the bits, and executeBindings clears them before running each child's
 * pending bindings. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * fan out to the same four children.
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

public class NewPopupCardCodeDialogBindingImpl extends NewPopupCardCodeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Describes a 17-slot layout: slot 1 (a LinearLayout) holds includes at slots 3 (validate)
        // and 6 (action bar), and slot 2 (the ConstraintLayout) holds includes at slots 4 and 5
        // (two change-password blocks).
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_validate_global", "share_action_bot"},
            new int[] {3, 6},
            new int[] {R.layout.layout_validate_global,
                R.layout.share_action_bot});
        sIncludes.setIncludes(2, 
            new String[] {"layout_change_password", "layout_change_password"},
            new int[] {4, 5},
            new int[] {R.layout.layout_change_password,
                R.layout.layout_change_password});
        // Views found by resource id get fixed slots 7 to 16; slots 0, 1 and 2 are found without
        // an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_popup_dialog, 7);
        sViewsWithIds.put(R.id.rlt_back_header, 8);
        sViewsWithIds.put(R.id.icon_close, 9);
        sViewsWithIds.put(R.id.tvNoteDialog, 10);
        sViewsWithIds.put(R.id.txtPhoneNumber, 11);
        sViewsWithIds.put(R.id.txtSimDevice, 12);
        sViewsWithIds.put(R.id.relativeLayout, 13);
        sViewsWithIds.put(R.id.progressbar_id, 14);
        sViewsWithIds.put(R.id.imageCapcha, 15);
        sViewsWithIds.put(R.id.refresh_captcha, 16);
    }
    /**
     * Kept private because the abstract binding exposes no field for slot 1; it is only needed so
     * its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public NewPopupCardCodeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 17-element array from the view tree using sIncludes and
        // sViewsWithIds, and the private constructor unpacks it by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private NewPopupCardCodeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast for each slot must match what sIncludes and sViewsWithIds put there; for
        // example, slot 0 is the root ScrollView, which becomes scrollSimCard.
        super(bindingComponent, root, 4
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[4]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[5]
            , (com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) bindings[3]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[6]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Views located by tag rather than by id have that tag cleared once captured, so each slot
        // is claimed only once.
        this.Contrainlayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollSimCard.setTag(null);
        // Tags the root with this binding, which lets the static bind(view) look up the existing
        // binding for it.
        setRootTag(root);
        // Field initializers run after super() returns, so mDirtyFlags starts at -1L here, and
        // this call then replaces it with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so every per-child bit is dropped and only the
                // full-refresh bit remains.
                mDirtyFlags = 0x10L;
        }
        layoutValidate.invalidateAll();
        layoutEdt1.invalidateAll();
        layoutEdt2.invalidateAll();
        linearActionSetting.invalidateAll();
        // Schedules executeBindings after the flags and all four children are marked invalid.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, for example 0x10 right after construction; the children are only
            // asked when no bit of this binding is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutValidate.hasPendingBindings()) {
            return true;
        }
        if (layoutEdt1.hasPendingBindings()) {
            return true;
        }
        if (layoutEdt2.hasPendingBindings()) {
            return true;
        }
        if (linearActionSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner to each included binding keeps their lifecycle-aware observation
        // in step with this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutValidate.setLifecycleOwner(lifecycleOwner);
        layoutEdt1.setLifecycleOwner(lifecycleOwner);
        layoutEdt2.setLifecycleOwner(lifecycleOwner);
        linearActionSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so every id is accepted and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 follow the flag mapping below; a wrong id-to-type pairing would
        // make the cast throw ClassCastException.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEdt2((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEdt1((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
            case 2 :
                return onChangeLinearActionSetting((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 3 :
                return onChangeLayoutValidate((com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEdt2(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding LayoutEdt2, int fieldId) {
        // Only BR._all, meaning every property changed, marks the child dirty; a true return makes
        // the base class request a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEdt1(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding LayoutEdt1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinearActionSetting(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LinearActionSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidate(com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding LayoutValidate, int fieldId) {
        if (fieldId == BR._all) {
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
            // The snapshot and reset happen under the same lock that onChange methods use, so a
            // bit set after this point waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in a fixed order: validate, then edit blocks 1 and 2, then the action bar.
        executeBindingsOn(layoutValidate);
        executeBindingsOn(layoutEdt1);
        executeBindingsOn(layoutEdt2);
        executeBindingsOn(linearActionSetting);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): layoutEdt2
        flag 1 (0x2L): layoutEdt1
        flag 2 (0x4L): linearActionSetting
        flag 3 (0x8L): layoutValidate
        flag 4 (0x10L): null
    flag mapping end*/
}
