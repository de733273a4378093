/*
 * Binds the bottom-sheet layout to its views. The static tables tell mapBindings which slot of a
 * 14-entry array each included layout and each view with an id lands in. The constructor hands
 * those slots to the parent, clears the tags of the root and three inner LinearLayouts, and calls
 * invalidateAll to schedule the first rebind. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to the three nested InputLayoutBottomBinding instances
 * layoutBottom, mapType and funtion. Change callbacks from those nested bindings set one bit each
 * in mDirtyFlags, and executeBindings reads and zeroes it under the object lock.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class BottomsheetLayoutBindingImpl extends BottomsheetLayoutBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size must be greater than the highest slot used below, which is 13 for
        // tv_time_motor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        // Slot 1 (the LinearLayout mboundView1) holds one include of input_layout_bottom, and its
        // binding is stored in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"input_layout_bottom"},
            new int[] {4},
            new int[] {R.layout.input_layout_bottom});
        // Slot 3 (mboundView3) includes input_layout_bottom twice, and those bindings go to slots
        // 5 and 6.
        sIncludes.setIncludes(3, 
            new String[] {"input_layout_bottom","input_layout_bottom"},
            new int[] {5,6},
            new int[] {R.layout.input_layout_bottom,R.layout.input_layout_bottom});
        // Views that have ids but no expressions get the fixed slots 7 to 13, so the parent
        // receives them as typed fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearBottom, 7);
        sViewsWithIds.put(R.id.toolbarLayout, 8);
        sViewsWithIds.put(R.id.imgUp, 9);
        sViewsWithIds.put(R.id.imgDown, 10);
        sViewsWithIds.put(R.id.tv_pos_dtl, 11);
        sViewsWithIds.put(R.id.tv_status_motor, 12);
        sViewsWithIds.put(R.id.tv_time_motor, 13);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;

    public BottomsheetLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and fills the 14-entry array from sIncludes and
        // sViewsWithIds. The private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BottomsheetLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 is the number of locally observed fields, matching the onFieldChange cases 0
        // to 2 for the included bindings. Each cast relies on the slot fixed in the static block,
        // so a change to the layout means updating both places.
        super(bindingComponent, root, 3
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            , (com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Tags are cleared on the bound views once they are mapped, and setRootTag then records
        // this binding on the root view.
        this.bottomSheet1.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only 0x8 (flag 3, which stands for no field) and not the three child
                // bits. The children are instead invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        layoutBottom.invalidateAll();
        mapType.invalidateAll();
        funtion.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The local check runs under the lock because the change callbacks write mDirtyFlags
        // inside synchronized blocks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBottom.hasPendingBindings()) {
            return true;
        }
        if (mapType.hasPendingBindings()) {
            return true;
        }
        if (funtion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to every included binding so they observe under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutBottom.setLifecycleOwner(lifecycleOwner);
        mapType.setLifecycleOwner(lifecycleOwner);
        funtion.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist in this layout, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is mapType, 1 is funtion and 2 is layoutBottom, matching flag bits 0x1,
        // 0x2 and 0x4. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMapType((com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding) object, fieldId);
            case 1 :
                return onChangeFuntion((com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding) object, fieldId);
            case 2 :
                return onChangeLayoutBottom((com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapType(com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding MapType, int fieldId) {
        // Only fieldId 0 sets the bit. Any other field id returns false and leaves mDirtyFlags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFuntion(com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding Funtion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBottom(com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBinding LayoutBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means that a change arriving during execution sets a
        // fresh bit instead of being wiped by this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No local expressions exist, so the pass only runs the three included bindings.
        executeBindingsOn(layoutBottom);
        executeBindingsOn(mapType);
        executeBindingsOn(funtion);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MapType
        flag 1 (0x2L): Funtion
        flag 2 (0x4L): layoutBottom
        flag 3 (0x8L): null
    flag mapping end*/
}
