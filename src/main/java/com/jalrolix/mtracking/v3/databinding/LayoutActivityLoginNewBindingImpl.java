/*
 * Concrete binding for layout_activity_login_new: mapBindings walks the inflated tree once and
 * uses the static id-to-slot table to drop twenty-one views into a slot array, with the
 * CoordinatorLayout root in slot 0. The private constructor casts each slot into the parent's
 * fields and leaves the binding dirty. Because the layout binds no expressions, the later cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a single flag and never
 * writes to a view.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class LayoutActivityLoginNewBindingImpl extends LayoutActivityLoginNewBinding {

    /**
     * Null because the layout has no include tags, so no nested bindings are created.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the 21 id views take slots 1 to 21, so mapBindings gets 22.
        sViewsWithIds = new SparseIntArray();
        // Each slot is an index into the array mapBindings returns. A listed id that is absent
        // from the inflated tree leaves its slot null, and the matching field then stays null.
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.container_login, 2);
        sViewsWithIds.put(R.id.editTextAccount, 3);
        sViewsWithIds.put(R.id.icondeleteAcc, 4);
        sViewsWithIds.put(R.id.valiAcc, 5);
        sViewsWithIds.put(R.id.editTextPass, 6);
        sViewsWithIds.put(R.id.imvShowPassword, 7);
        sViewsWithIds.put(R.id.icondelete, 8);
        sViewsWithIds.put(R.id.valiPass, 9);
        sViewsWithIds.put(R.id.headerCapcha, 10);
        sViewsWithIds.put(R.id.layoutCaptcha, 11);
        sViewsWithIds.put(R.id.linearlayout, 12);
        sViewsWithIds.put(R.id.progressbarLoaddingCaptcha, 13);
        sViewsWithIds.put(R.id.imageCapcha, 14);
        sViewsWithIds.put(R.id.refreshCaptcha, 15);
        sViewsWithIds.put(R.id.edtCapcha, 16);
        sViewsWithIds.put(R.id.valiCapcha, 17);
        sViewsWithIds.put(R.id.loginButton, 18);
        sViewsWithIds.put(R.id.btnForgotPass, 19);
        sViewsWithIds.put(R.id.svReferences, 20);
        // fab takes slot 21, the highest, which fixes the array length passed below.
        sViewsWithIds.put(R.id.fab, 21);
    }

    // views
    private final CoordinatorLayout mboundView0;

    public LayoutActivityLoginNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private LayoutActivityLoginNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 19 (btnForgotPass) becomes the first view argument and slot 1 (scrollview) the
        // seventeenth, because arguments follow the parent's alphabetical parameters. A non-null
        // slot of the wrong type fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[19]
            , (LinearLayout) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[6]
            , (EditText) bindings[16]
            , (FloatingActionButton) bindings[21]
            , (TextView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[14]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (Button) bindings[18]
            , (ProgressBar) bindings[13]
            , (ImageView) bindings[15]
            , (ScrollView) bindings[1]
            , (TextView) bindings[20]
            , (TextView) bindings[5]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            );
        // The root has no id, so it is kept privately; its tag is cleared before setRootTag.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the flags, since one bit is all there is to keep.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction until the first executeBindings, and again after each
            // invalidateAll until the next pass.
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
        // No local field was registered, so no change notice needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The swap under the lock keeps a concurrent invalidateAll for the next pass. The copy
            // is unread because no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
