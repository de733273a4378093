/*
 * Connects a layout with a RelativeLayout root to its four id'd views (an ImageView, a
 * LinearLayout, a FrameLayout and a BottomNavigationView) and tracks whether a rebind is pending.
 * The public constructor maps the view tree into five slots, the private one hands the four views
 * to the superclass, and invalidateAll marks bit 0 dirty and requests a rebind. There are no
 * variables to apply, so executeBindings only clears the flags.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrolix.mtracking.v3.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the 4 id views take slots 1 to 4, so mapBindings gets 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgbackground, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.fragmentContain, 3);
        sViewsWithIds.put(R.id.bottomNavigation, 4);
    }

    // views
    private final RelativeLayout mboundView0;

    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the superclass's parameter order, not slot order: slot 4
        // (bottomNavigation) comes first and slot 1 (imgbackground) last. Adding an id therefore
        // means checking both its slot number and its place in this list.
        super(bindingComponent, root, 0
            , (BottomNavigationView) bindings[4]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[1]
            );
        // The root has no id, so it is kept privately; its tag is cleared before setRootTag.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the all-ones starting value of mDirtyFlags with just bit 0, the only flag
            // this binding defines.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
