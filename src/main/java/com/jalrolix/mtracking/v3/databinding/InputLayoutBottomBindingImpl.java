/*
 * Concrete binding for input_layout_bottom: a static table maps each of the twelve view ids to a
 * slot, mapBindings fills a slot array from the inflated tree in one pass, and the private
 * constructor casts each slot into the parent's fields. Nothing in the layout is bound to data, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public class InputLayoutBottomBindingImpl extends InputLayoutBottomBinding {

    /**
     * Null because the layout has no include tags, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the 12 id views take slots 1 to 12, so mapBindings gets 13.
        sViewsWithIds = new SparseIntArray();
        // Slots are indexes into the array mapBindings returns, and the constructor below
        // translates them. For example, slot 1 (txtLayoutHeader) becomes the eleventh view
        // argument. Adding a slot past 12 also means raising the count passed to mapBindings.
        sViewsWithIds.put(R.id.txtLayoutHeader, 1);
        sViewsWithIds.put(R.id.imv_bot_lock, 2);
        sViewsWithIds.put(R.id.tv_action_bot_lock, 3);
        sViewsWithIds.put(R.id.layout2, 4);
        sViewsWithIds.put(R.id.imv_bot_search, 5);
        sViewsWithIds.put(R.id.tv_action_bot_find, 6);
        sViewsWithIds.put(R.id.layout3, 7);
        sViewsWithIds.put(R.id.imv_bot_unlock, 8);
        sViewsWithIds.put(R.id.tv_action_bot_unlock, 9);
        sViewsWithIds.put(R.id.layout4, 10);
        sViewsWithIds.put(R.id.imgSetting, 11);
        sViewsWithIds.put(R.id.txtSetting, 12);
    }

    // views
    private final LinearLayout mboundView0;

    public InputLayoutBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private InputLayoutBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The views follow the parent's parameter
        // order, so slot 11 (imgSetting) comes first and slot 12 (txtSetting) last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            );
        // The root has no id, so it is kept privately; its tag is cleared before setRootTag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty after construction, so hasPendingBindings reports true until
        // executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The constructor registered no local fields, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The swap happens under the lock, so an invalidateAll racing with it is seen by the
            // next pass. The local copy is unused because no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
