/*
 * Concrete phone-balance binding. It maps a 12-slot array: the root ScrollView in slot 0, two host
 * LinearLayouts in slots 1 and 2, the action-bar include in slot 4, the change-password include in
 * slot 3, and the named views in slots 5 to 11. Nested change notices set bit 0
 * (linearActionSetting) or bit 1 (bgCapcha), and invalidateAll sets bit 2. executeBindings clears
 * the flags and runs both nested bindings.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.custom.JustifyTextView;

public class PopupPhoneBalanceDialogBindingImpl extends PopupPhoneBalanceDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The LinearLayout in slot 1 contains share_action_bot, stored at slot 4. The LinearLayout
        // in slot 2 contains layout_change_password, stored at slot 3. The size 12 must equal the
        // count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"share_action_bot"},
            new int[] {4},
            new int[] {R.layout.share_action_bot});
        sIncludes.setIncludes(2, 
            new String[] {"layout_change_password"},
            new int[] {3},
            new int[] {R.layout.layout_change_password});
        // Fixed slots for id-bearing views. For example, bindings[8] is totalMoney and bindings[7]
        // is the device-type Spinner.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_popup_dialog, 5);
        sViewsWithIds.put(R.id.txtDescription, 6);
        sViewsWithIds.put(R.id.SpinnerSelectDeviceType, 7);
        sViewsWithIds.put(R.id.totalMoney, 8);
        sViewsWithIds.put(R.id.progressbar_id, 9);
        sViewsWithIds.put(R.id.imageCapcha, 10);
        sViewsWithIds.put(R.id.refresh_captcha, 11);
    }
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public PopupPhoneBalanceDialogBindingImpl(DataBindingComponent bindingComponent
            , View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PopupPhoneBalanceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: linearActionSetting is id 0 and bgCapcha is id 1, as used in
        // onFieldChange. scrollSimBalance receives bindings[0], which is the root view.
        super(bindingComponent, root, 2
            , (Spinner) bindings[7]
            , (LayoutChangePasswordBinding) bindings[3]
            , (ImageView) bindings[10]
            , (ShareActionBotBinding) bindings[4]
            , (ProgressBar) bindings[9]
            , (ImageView) bindings[11]
            , (ScrollView) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (JustifyTextView) bindings[6]
            );
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // scrollSimBalance is the root, so clearing its tag here comes before setRootTag marks it
        // again.
        this.scrollSimBalance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. Assigning it drops the two per-include bits,
                // because a full rebind covers them.
                mDirtyFlags = 0x4L;
        }
        bgCapcha.invalidateAll();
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
        if (bgCapcha.hasPendingBindings()) {
            return true;
        }
        if (linearActionSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bgCapcha.setLifecycleOwner(lifecycleOwner);
        linearActionSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLinearActionSetting((ShareActionBotBinding) object, fieldId);
            case 1 :
                return onChangeBgCapcha((LayoutChangePasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinearActionSetting(ShareActionBotBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBgCapcha(LayoutChangePasswordBinding object, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(bgCapcha);
        executeBindingsOn(linearActionSetting);
    }
    /**
     * All bits are set until the constructor's invalidateAll assigns 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linearActionSetting
        flag 1 (0x2L): bgCapcha
        flag 2 (0x4L): invalidate all
    */
}
