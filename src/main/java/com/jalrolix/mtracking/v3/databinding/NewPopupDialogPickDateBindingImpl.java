/*
 * Maps the pick-date popup's inflated tree into 13 slots and builds the concrete binding from
 * them. Slots 0 and 1 are tagged layouts, 2 and 3 are the validation and action-bar includes under
 * slot 1, and 4 to 12 are views found by id. mDirtyFlags uses bit 0 for layoutValidate changes and
 * bit 1 for a full refresh: invalidateAll and onFieldChange set them, and executeBindings clears
 * them and then updates both includes. Invalidation, pending checks and the lifecycle owner are
 * forwarded to both includes.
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

public class NewPopupDialogPickDateBindingImpl extends NewPopupDialogPickDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Under slot 1, validation goes to slot 2 and the action bar to slot 3; the action bar
        // binding is kept only in the private mboundView11.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_validate_global", "share_action_bot"},
            new int[] {2, 3},
            new int[] {R.layout.layout_validate_global,
                R.layout.share_action_bot});
        // Nine ids fill slots 4 to 12, which supply every public plain view of the parent class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_popup_dialog, 4);
        sViewsWithIds.put(R.id.rlt_back_header, 5);
        sViewsWithIds.put(R.id.icon_left, 6);
        sViewsWithIds.put(R.id.layoutFromDate, 7);
        sViewsWithIds.put(R.id.from_date, 8);
        sViewsWithIds.put(R.id.from_time, 9);
        sViewsWithIds.put(R.id.layoutToDate, 10);
        sViewsWithIds.put(R.id.to_date, 11);
        sViewsWithIds.put(R.id.to_time, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding mboundView11;

    public NewPopupDialogPickDateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 passed here must equal the size given to sIncludes, or slots 4-12 would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NewPopupDialogPickDateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 watched field, layoutValidate as case 0; the action bar include is contained but never
        // watched.
        super(bindingComponent, root, 1
            , (com.jalrolix.mtracking.v3.widget.DatePicker) bindings[8]
            , (com.jalrolix.mtracking.v3.widget.TimePicker) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.jalrolix.mtracking.v3.widget.DatePicker) bindings[11]
            , (com.jalrolix.mtracking.v3.widget.TimePicker) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker mapBindings matched on, leaving the tag
        // null for app code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[3];
        // Linked here because the parent constructor links only layoutValidate.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Called last so the first bind is scheduled only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-refresh bit, and it replaces the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        layoutValidate.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock, then each include, stopping at the first true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutValidate.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and returns true; nothing here reads a
        // variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutValidate.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 is the only watched slot; any other id returns false.
                return onChangeLayoutValidate((com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutValidate(com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding LayoutValidate, int fieldId) {
        // Only BR._all sets bit 0; for example flags 0x2 become 0x3. Other field ids return false.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Clearing under the same lock keeps any change flagged during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the validation include's pending bindings first, then the action bar's.
        executeBindingsOn(layoutValidate);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutValidate
        flag 1 (0x2L): null
    flag mapping end*/
}
