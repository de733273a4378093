/*
 * Declares typed handles for the phone-balance popup layout, along with static factories that
 * inflate or bind it. The constructor stores each view or nested binding passed in by a concrete
 * subclass and links the three nested bindings as children. Every factory goes through
 * ViewDataBinding with the single new_popup_phone_balance_dialog resource and returns the result
 * as this abstract type.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.custom.JustifyTextView;

public abstract class NewPopupPhoneBalanceDialogBinding extends ViewDataBinding {

    public final Spinner SpinnerSelectDeviceType;
    public final LayoutChangePasswordBinding bgCapcha;
    public final ImageView iconClose;
    public final ImageView imageCapcha;
    public final LayoutValidateGlobalBinding layoutValidate;
    public final ShareActionBotBinding linearActionSetting;
    public final ProgressBar progressbarId;
    public final ImageView refreshCaptcha;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout rltBackHeader;
    public final ScrollView scrollSimBalance;
    public final TextView titlePopupDialog;
    public final TextView totalMoney;
    public final JustifyTextView txtDescription;

    /**
     * The parameters arrive positionally from the subclass, so their order must match its call;
     * _localFieldCount is passed through unchanged to ViewDataBinding.
     */
    protected NewPopupPhoneBalanceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Spinner SpinnerSelectDeviceType
        , LayoutChangePasswordBinding bgCapcha
        , ImageView iconClose
        , ImageView imageCapcha
        , LayoutValidateGlobalBinding layoutValidate
        , ShareActionBotBinding linearActionSetting
        , ProgressBar progressbarId
        , ImageView refreshCaptcha
        , RelativeLayout relativeLayout
        , RelativeLayout rltBackHeader
        , ScrollView scrollSimBalance
        , TextView titlePopupDialog
        , TextView totalMoney
        , JustifyTextView txtDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.SpinnerSelectDeviceType = SpinnerSelectDeviceType;
        this.bgCapcha = bgCapcha;
        // Nested include bindings are linked as children so they rebind and receive the lifecycle
        // owner with this binding; plain views need no such call.
        setContainedBinding(this.bgCapcha);
        this.iconClose = iconClose;
        this.imageCapcha = imageCapcha;
        this.layoutValidate = layoutValidate;
        setContainedBinding(this.layoutValidate);
        this.linearActionSetting = linearActionSetting;
        setContainedBinding(this.linearActionSetting);
        this.progressbarId = progressbarId;
        this.refreshCaptcha = refreshCaptcha;
        this.relativeLayout = relativeLayout;
        this.rltBackHeader = rltBackHeader;
        this.scrollSimBalance = scrollSimBalance;
        this.titlePopupDialog = titlePopupDialog;
        this.totalMoney = totalMoney;
        this.txtDescription = txtDescription;
    }

    public static NewPopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the default component from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewPopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the layout under root, attaching it only if attachToRoot is true, and casts the
        // binding created for it to this type.
        return (NewPopupPhoneBalanceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_popup_phone_balance_dialog, root, attachToRoot, component);
    }

    public static NewPopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewPopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the root element's layout params are
        // not applied until the caller adds the view.
        return (NewPopupPhoneBalanceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_popup_phone_balance_dialog, null, false, component);
    }

    public static NewPopupPhoneBalanceDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewPopupPhoneBalanceDialogBinding bind(View view, Object component) {
        // Binds a view that was already inflated from this same layout resource.
        return (NewPopupPhoneBalanceDialogBinding) bind(component, view, R.layout.new_popup_phone_balance_dialog);
    }
}
