/*
 * Binds the request-permission popup across five slots: the root RoundLayout, its LinearLayout, a
 * title include, an action-bar include and the txtnotifi view. Only txtnotifi goes to the parent;
 * the two includes are kept in private fields and linked as contained bindings here. With zero
 * observed local fields, onFieldChange never dirties this binding. A single dirty bit stands for a
 * full refresh, and each pass cascades into both includes.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class PopupDialogRequestPermisstionBindingImpl extends PopupDialogRequestPermisstionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the LinearLayout that hosts the title include at slot 2 and
        // the action bar at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"share_title_popup_dialog", "share_action_bot"},
            new int[] {2, 3},
            new int[] {R.layout.share_title_popup_dialog,
                R.layout.share_action_bot});
        sViewsWithIds = new SparseIntArray();
        // txtnotifi fills the last slot, 4.
        sViewsWithIds.put(R.id.txtnotifi, 4);
    }
    @NonNull
    private final com.jalrolix.mtracking.v3.view.custom.RoundLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding mboundView11;
    @NonNull
    private final com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding mboundView12;
    /**
     * Only bit 0 (full refresh) is ever set, by invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupDialogRequestPermisstionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopupDialogRequestPermisstionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the includes are not observed, so their changes reach this binding
        // only through the contained-binding link.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.jalrolix.mtracking.v3.view.custom.RoundLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding) bindings[2];
        // Linked here rather than in the parent, because the parent never receives these includes.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one refresh bit, then pushes invalidation into both includes.
                mDirtyFlags = 0x1L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After its own flag, checks the title include first, then the action bar, and stops at
        // the first one with pending work.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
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
        
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
        this.mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so every id falls to default and returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the includes' pending bindings in the same order as invalidateAll.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
