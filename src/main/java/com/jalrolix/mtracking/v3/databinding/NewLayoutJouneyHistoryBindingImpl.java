/*
 * Wires the journey history screen's binding: mapBindings fills a fifteen-slot array from an id
 * table and an include table, and the private constructor hands the slots to the parent's fields.
 * The header and bottom sheet are nested bindings. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to both of them after handling this
 * binding's own state. No variables are bound here; the dirty bits only record that a child
 * changed or that everything was invalidated.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;
import com.jalrolix.vtmsdk.maps.MapView;

public class NewLayoutJouneyHistoryBindingImpl extends NewLayoutJouneyHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 (the CoordinatorLayout) includes bottomsheet_layout into slot 4, and index 1
        // (the RelativeLayout) includes layout_header_location into slot 3. Slot 2 and slots 5 to
        // 14 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"bottomsheet_layout"}, new int[]{4}, new int[]{R.layout.bottomsheet_layout});
        sIncludes.setIncludes(1, new String[]{"layout_header_location"}, new int[]{3}, new int[]{R.layout.layout_header_location});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeaderViettel, 2);
        sViewsWithIds.put(R.id.content_frame, 5);
        sViewsWithIds.put(R.id.layoutFromDate, 6);
        sViewsWithIds.put(R.id.from_date, 7);
        sViewsWithIds.put(R.id.from_time, 8);
        sViewsWithIds.put(R.id.layoutToDate, 9);
        sViewsWithIds.put(R.id.to_date, 10);
        sViewsWithIds.put(R.id.to_time, 11);
        sViewsWithIds.put(R.id.mapView, 12);
        sViewsWithIds.put(R.id.address_progress, 13);
        sViewsWithIds.put(R.id.textViewReview, 14);
    }

    private final RelativeLayout mboundView1;
    private long mDirtyFlags = -1L;

    public NewLayoutJouneyHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private NewLayoutJouneyHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives one observed slot each to layoutHeader (local field 0) and layoutBottomSheet
        // (local field 1), matching onFieldChange.
        super(bindingComponent, root, 2
                , (ProgressBar) bindings[13]
                , (FrameLayout) bindings[5]
                , (CoordinatorLayout) bindings[0]
                , (DatePicker) bindings[7]
                , (TimePicker) bindings[8]
                , (BottomsheetLayoutBinding) bindings[4]
                , (LinearLayout) bindings[6]
                , (LayoutHeaderLocationBinding) bindings[3]
                , (View) bindings[2]
                , (LinearLayout) bindings[9]
                , (MapView) bindings[12]
                , (TextView) bindings[14]
                , (DatePicker) bindings[10]
                , (TimePicker) bindings[11]
        );
        // Slot 0 is the root, reached through coordinatorLayout; slot 1 is a RelativeLayout with
        // no field in the parent, so it is kept here.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 replaces any pending child bits; each child is then invalidated
            // separately so it rebinds its own views too.
            mDirtyFlags = 0x4L;
        }
        layoutHeader.invalidateAll();
        layoutBottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this screen, checked after this
        // binding's own flags.
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down lets the included layouts' bindings observe against the
        // screen's lifecycle.
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutBottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only the two included bindings are observed; any other localFieldId falls
                // through to false.
                return onChangeLayoutHeader((LayoutHeaderLocationBinding) object, fieldId);
            case 1:
                return onChangeLayoutBottomSheet((BottomsheetLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutHeader(LayoutHeaderLocationBinding LayoutHeader, int fieldId) {
        // fieldId 0 is BR._all, a change reported for the child as a whole. For example, with 0x4
        // pending this sets the flags to 0x5.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutBottomSheet(BottomsheetLayoutBinding LayoutBottomSheet, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the lock; both children then execute, header first,
        // whichever bits were set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutHeader);
        executeBindingsOn(layoutBottomSheet);
    }
    /* flag mapping
        flag 0 (0x1L): layoutHeader
        flag 1 (0x2L): layoutBottomSheet
        flag 2 (0x4L): null
    flag mapping end*/
}
