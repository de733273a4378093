/*
 * Concrete binding for vehiclel_location_map, created from the root of the inflated layout.
 * Construction maps the tree into a 15-slot array, passes the slots to the parent, clears view
 * tags and schedules a first binding. No variables are held, so the only state is a dirty-flag
 * word. invalidateAll and change notices from the two included bindings set bits in it, and
 * executeBindings clears it and forwards execution to those bindings.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalrolix.mtracking.v3.BR;
import com.jalrolix.mtracking.v3.R;

public class VehiclelLocationMapBindingImpl extends VehiclelLocationMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"bottomsheet_layout"},
            new int[] {4},
            new int[] {R.layout.bottomsheet_layout});
        sIncludes.setIncludes(1, 
            new String[] {"layout_header_location"},
            new int[] {3},
            new int[] {R.layout.layout_header_location});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeaderViettel, 2);
        sViewsWithIds.put(R.id.content_frame, 5);
        sViewsWithIds.put(R.id.layoutFromDate, 6);
        sViewsWithIds.put(R.id.from_date, 7);
        sViewsWithIds.put(R.id.from_time, 8);
        sViewsWithIds.put(R.id.layoutToDate, 9);
        sViewsWithIds.put(R.id.to_date, 10);
        sViewsWithIds.put(R.id.to_time, 11);
        sViewsWithIds.put(R.id.btnChangeMapType, 12);
        sViewsWithIds.put(R.id.address_progress, 13);
        sViewsWithIds.put(R.id.textViewReview, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public VehiclelLocationMapBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 15-element array using both static
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VehiclelLocationMapBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives one observable slot per included binding: 0 for the
        // header and 1 for the bottom sheet, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.FrameLayout) bindings[5]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (com.jalrolix.mtracking.v3.widget.DatePicker) bindings[7]
            , (com.jalrolix.mtracking.v3.widget.TimePicker) bindings[8]
            , (com.jalrolix.mtracking.v3.databinding.BottomsheetLayoutBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jalrolix.mtracking.v3.databinding.LayoutHeaderLocationBinding) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (com.jalrolix.mtracking.v3.widget.DatePicker) bindings[10]
            , (com.jalrolix.mtracking.v3.widget.TimePicker) bindings[11]
            );
        // Clears the tag left by layout processing once the view is mapped; the RelativeLayout in
        // slot 1 gets the same.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so later bind calls on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 (0x4), which stands for no variable, is set here; bits 0 and 1 come
                // only from child change notices.
                mDirtyFlags = 0x4L;
        }
        layoutHeader.invalidateAll();
        layoutBottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutBottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header binding and slot 1 the bottom sheet; any other id is ignored and
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHeader((com.jalrolix.mtracking.v3.databinding.LayoutHeaderLocationBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBottomSheet((com.jalrolix.mtracking.v3.databinding.BottomsheetLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHeader(com.jalrolix.mtracking.v3.databinding.LayoutHeaderLocationBinding LayoutHeader, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and counts as a change; the
        // bottom-sheet handler does the same with 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBottomSheet(com.jalrolix.mtracking.v3.databinding.BottomsheetLayoutBinding LayoutBottomSheet, int fieldId) {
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
            // Reads and resets the flags under the lock, so a change arriving during execution
            // sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the header and then of the bottom sheet.
        executeBindingsOn(layoutHeader);
        executeBindingsOn(layoutBottomSheet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHeader
        flag 1 (0x2L): layoutBottomSheet
        flag 2 (0x4L): null
    flag mapping end*/
}
