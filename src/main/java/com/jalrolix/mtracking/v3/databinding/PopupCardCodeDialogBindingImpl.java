/*
 * Binds the card-code popup layout: the root RoundLayout, its LinearLayout holding two included
 * layouts, and sixteen views found by id are mapped into one array and handed to the parent class.
 * The two included bindings, txtHeader and linearActionSetting, are the only observed local
 * fields, so a full change in either sets its own bit in mDirtyFlags. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to both includes,
 * because this layout binds no variables of its own.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.BR;
import com.jalrolix.mtracking.v3.R;

public class PopupCardCodeDialogBindingImpl extends PopupCardCodeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has 20 slots, one per entry of the bindings array: slot 0 is the root, slot 1
        // the LinearLayout that hosts the includes, and slots 2 and 3 the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Within the view at slot 1, the title include goes to slot 2 and the action bar to slot
        // 3, in that order.
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog", "share_action_bot"},
            new int[] {2, 3},
            new int[] {R.layout.share_title_popup_dialog,
                R.layout.share_action_bot});
        // Views that are reached only through their id fill slots 4 to 19, so every one of the 20
        // slots is accounted for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollSimCard, 4);
        sViewsWithIds.put(R.id.lnTitleDialog, 5);
        sViewsWithIds.put(R.id.tvNoteDialog, 6);
        sViewsWithIds.put(R.id.title_popup_dialog, 7);
        sViewsWithIds.put(R.id.txtPhoneNumber, 8);
        sViewsWithIds.put(R.id.txtSimDevice, 9);
        sViewsWithIds.put(R.id.txtPopup, 10);
        sViewsWithIds.put(R.id.edtPopup, 11);
        sViewsWithIds.put(R.id.valiCardCode, 12);
        sViewsWithIds.put(R.id.txtCapcha, 13);
        sViewsWithIds.put(R.id.edtCapcha, 14);
        sViewsWithIds.put(R.id.valiCapcha, 15);
        sViewsWithIds.put(R.id.relativeLayout, 16);
        sViewsWithIds.put(R.id.progressbar_id, 17);
        sViewsWithIds.put(R.id.imageCapcha, 18);
        sViewsWithIds.put(R.id.refresh_captcha, 19);
    }
    @NonNull
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Bit 0 is txtHeader, bit 1 is linearActionSetting and bit 2 is a full refresh; the all-ones
     * start value is replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupCardCodeDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 20-element array using the include
        // table and the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PopupCardCodeDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one for each included binding; each
        // argument is cast from the slot that the static tables assigned to it.
        super(bindingComponent, root, 2
            , (com.jalrolix.mtracking.v3.view.custom.MyEditText) bindings[14]
            , (com.jalrolix.mtracking.v3.view.custom.MyEditText) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        // Clears the view's tag once the view has been captured, so the tag is no longer read as a
        // binding marker.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        
        // Runs last, after every field is set, so that the first rebind can reach both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any per-include bits are dropped and only the
                // full-refresh bit (0x4) is left.
                mDirtyFlags = 0x4L;
        }
        txtHeader.invalidateAll();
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
        if (linearActionSetting.hasPendingBindings()) {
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
        
        this.txtHeader.setLifecycleOwner(lifecycleOwner);
        this.linearActionSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is txtHeader and 1 is linearActionSetting; any other id returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeTxtHeader((com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) object, fieldId);
            case 1 :
                return onChangeLinearActionSetting((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTxtHeader(com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding TxtHeader, int fieldId) {
        // Only a whole-object change (BR._all) dirties this binding; a change to one field of the
        // include returns false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinearActionSetting(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LinearActionSetting, int fieldId) {
        if (fieldId == BR._all) {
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
            // Reads and clears the flags in one locked step, so a change that arrives during this
            // pass sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Lets each include run its own pending bindings now, instead of on a later frame.
        executeBindingsOn(txtHeader);
        executeBindingsOn(linearActionSetting);
    }
    /* flag mapping
        flag 0 (0x1L): txtHeader
        flag 1 (0x2L): linearActionSetting
        flag 2 (0x4L): null
    flag mapping end*/
}
