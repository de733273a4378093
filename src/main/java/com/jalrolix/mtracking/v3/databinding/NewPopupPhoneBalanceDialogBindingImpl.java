/*
 * Binds the phone-balance popup. It maps a 16-slot view array, whose slot 0 is the root
 * ScrollView, into the parent's handles and keeps one dirty mask over three nested bindings. The
 * action bar, validation panel and captcha background are observed as local fields 0 to 2, and
 * each sets its own bit when it reports field id 0. invalidateAll sets bit 0x8. Rebinding, pending
 * checks and lifecycle changes are all forwarded to those children in a fixed order.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.R;

public class NewPopupPhoneBalanceDialogBindingImpl extends NewPopupPhoneBalanceDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 16 slots cover ids 0 to 15; slot 1 holds the action bar include at slot 5, and slot
        // 2 holds the validation and password includes at slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"share_action_bot"},
            new int[] {5},
            new int[] {R.layout.share_action_bot});
        sIncludes.setIncludes(2, 
            new String[] {"layout_validate_global", "layout_change_password"},
            new int[] {3, 4},
            new int[] {R.layout.layout_validate_global, R.layout.layout_change_password});
        // Views found by id alone fill slots 6 to 15, so the header, spinner, amount text,
        // progress bar and captcha images reach the parent without tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_popup_dialog, 6);
        sViewsWithIds.put(R.id.rlt_back_header, 7);
        sViewsWithIds.put(R.id.icon_close, 8);
        sViewsWithIds.put(R.id.txtDescription, 9);
        sViewsWithIds.put(R.id.SpinnerSelectDeviceType, 10);
        sViewsWithIds.put(R.id.totalMoney, 11);
        sViewsWithIds.put(R.id.relativeLayout, 12);
        sViewsWithIds.put(R.id.progressbar_id, 13);
        sViewsWithIds.put(R.id.imageCapcha, 14);
        sViewsWithIds.put(R.id.refresh_captcha, 15);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;

    public NewPopupPhoneBalanceDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private NewPopupPhoneBalanceDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, matching the cases in onFieldChange; slot 0 is passed as
        // scrollSimBalance because the root of this layout is that ScrollView.
        super(bindingComponent, root, 3
            , (android.widget.Spinner) bindings[10]
            , (com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) bindings[3]
            , (com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) bindings[5]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.jalrolix.mtracking.v3.view.custom.JustifyTextView) bindings[9]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The root's mapping tag is cleared, just like the tags of the two LinearLayouts above.
        this.scrollSimBalance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies above the per-child bits 0x1, 0x2 and 0x4, so both kinds of change
                // can coexist; for example, a later change from layoutValidate gives 0x8 | 0x2 =
                // 0xA.
                mDirtyFlags = 0x8L;
        }
        layoutValidate.invalidateAll();
        bgCapcha.invalidateAll();
        linearActionSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This level's own bits are checked first under the lock; only if they are clear are
            // the children asked, in the same order they are rebound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutValidate.hasPendingBindings()) {
            return true;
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
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutValidate.setLifecycleOwner(lifecycleOwner);
        bgCapcha.setLifecycleOwner(lifecycleOwner);
        linearActionSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids follow a different order from the parent's fields: 0 is
        // linearActionSetting, 1 is layoutValidate and 2 is bgCapcha; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLinearActionSetting((com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding) object, fieldId);
            case 1 :
                return onChangeLayoutValidate((com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding) object, fieldId);
            case 2 :
                return onChangeBgCapcha((com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinearActionSetting(com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding LinearActionSetting, int fieldId) {
        // Only field id 0 from the child sets bit 0x1; any other id leaves the mask unchanged and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidate(com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding LayoutValidate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBgCapcha(com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding BgCapcha, int fieldId) {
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
        synchronized(this) {
            // Reading and zeroing happen together under the lock, so a change raised during the
            // pass lands in the fresh mask for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending work: the validation panel first, then the captcha background,
        // then the action bar.
        executeBindingsOn(layoutValidate);
        executeBindingsOn(bgCapcha);
        executeBindingsOn(linearActionSetting);
    }
}
