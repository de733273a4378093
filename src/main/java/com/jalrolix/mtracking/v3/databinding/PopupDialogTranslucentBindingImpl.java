/*
 * Concrete binding for the translucent popup layout. Its constructor maps the inflated tree into
 * an 11-slot array: two include entries put layout_speed and share_action_bot into slots 3 and 4,
 * and sViewsWithIds places six views by id in slots 5 to 10. No variables are bound. Invalidation,
 * pending checks, lifecycle owners and rebinding are passed on to the two included bindings.
 * Changes reported by those includes set bits 0x1 and 0x2 in mDirtyFlags, which executeBindings
 * reads and clears under the object's lock.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class PopupDialogTranslucentBindingImpl extends PopupDialogTranslucentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 11 must equal the slot count given to mapBindings, because slot 10 is the
        // highest index used.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The root view in slot 0 hosts the share_action_bot include, which goes to slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"share_action_bot"},
            new int[] {4},
            new int[] {R.layout.share_action_bot});
        // The LinearLayout in slot 1 hosts the layout_speed include, which goes to slot 3. That
        // same LinearLayout is later passed up as linearBotSetting.
        sIncludes.setIncludes(1, 
            new String[] {"layout_speed"},
            new int[] {3},
            new int[] {R.layout.layout_speed});
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 5 to 10, above the include slots.
        sViewsWithIds.put(R.id.title_popup_dialog, 5);
        sViewsWithIds.put(R.id.rlt_back_header, 6);
        sViewsWithIds.put(R.id.icon_left, 7);
        sViewsWithIds.put(R.id.tv_config_device, 8);
        sViewsWithIds.put(R.id.lsvSetting, 9);
        sViewsWithIds.put(R.id.tv_unit, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupDialogTranslucentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 here and the IncludedLayouts size must stay equal.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PopupDialogTranslucentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the parent constructor's parameter order, not slot order. For
        // example, slot 2 comes first as containerChkSms, while slot 1 is fifth as
        // linearBotSetting.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.jalrolix.mtracking.v3.databinding.LayoutSpeedBinding) bindings[3]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ListView) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.containerChkSms.setTag(null);
        this.linearBotSetting.setTag(null);
        // The root LinearLayout in slot 0 is kept only privately and is not exposed by the parent.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so a later lookup from that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4, which maps to no field, is set; that is non-zero, so the binding
                // reads as pending. The includes are invalidated on their own below.
                mDirtyFlags = 0x4L;
        }
        layoutBotSetting.invalidateAll();
        layoutMSM.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flags are checked first under the lock. The two includes are
            // consulted only when they are zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBotSetting.hasPendingBindings()) {
            return true;
        }
        if (layoutMSM.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Included bindings hold their own lifecycle owner, so the owner is passed to both.
        super.setLifecycleOwner(lifecycleOwner);
        layoutBotSetting.setLifecycleOwner(lifecycleOwner);
        layoutMSM.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is layoutMSM and field 1 is layoutBotSetting, matching the flag mapping below.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutMSM((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBotSetting((com.jalrolix.mtracking.v3.databinding.LayoutSpeedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutMSM(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LayoutMSM, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Other field ids change nothing and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBotSetting(com.jalrolix.mtracking.v3.databinding.LayoutSpeedBinding LayoutBotSetting, int fieldId) {
        // Same rule as above, but bit 0x2 is set, for the speed include.
        if (fieldId == 0) {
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
            // Reading and clearing in one locked step keeps a change reported during the rebind
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Rebinding consists only of running each include's pending bindings.
        executeBindingsOn(layoutBotSetting);
        executeBindingsOn(layoutMSM);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutMSM
        flag 1 (0x2L): layoutBotSetting
        flag 2 (0x4L): null
    flag mapping end*/
}
