/*
 * Abstract binding base for the translucent popup layout. It holds public final references to that
 * layout's views and to its two included bindings. Its static inflate and bind methods all end in
 * the data-binding library, targeting R.layout.popup_dialog_translucent and casting the result to
 * this type. PopupDialogTranslucentBindingImpl supplies the view instances through the protected
 * constructor. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mtracking.v3.R;

public abstract class PopupDialogTranslucentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout containerChkSms;
    @NonNull
    public final android.widget.ImageView iconLeft;
    /**
     * Marked nullable, unlike the plain view fields, so callers should check it before use. The
     * same holds for layoutMSM.
     */
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.LayoutSpeedBinding layoutBotSetting;
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding layoutMSM;
    @NonNull
    public final android.widget.LinearLayout linearBotSetting;
    @NonNull
    public final android.widget.ListView lsvSetting;
    @NonNull
    public final android.widget.RelativeLayout rltBackHeader;
    @NonNull
    public final android.widget.TextView titlePopupDialog;
    @NonNull
    public final android.widget.TextView tvConfigDevice;
    @NonNull
    public final android.widget.TextView tvUnit;
    /**
     * localFieldCount tells the base class how many observed fields the subclass tracks; the Impl
     * passes 2 for the two included bindings.
     */
    protected PopupDialogTranslucentBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout containerChkSms
        , android.widget.ImageView iconLeft
        , com.jalrolix.mtracking.v3.databinding.LayoutSpeedBinding layoutBotSetting
        , com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding layoutMSM
        , android.widget.LinearLayout linearBotSetting
        , android.widget.ListView lsvSetting
        , android.widget.RelativeLayout rltBackHeader
        , android.widget.TextView titlePopupDialog
        , android.widget.TextView tvConfigDevice
        , android.widget.TextView tvUnit
    ) {
        // The base class must be constructed before setContainedBinding can register children
        // below.
        super(bindingComponent, root, localFieldCount);
        this.containerChkSms = containerChkSms;
        this.iconLeft = iconLeft;
        this.layoutBotSetting = layoutBotSetting;
        // Each included binding is registered right after assignment, so the base class treats it
        // as a child of this binding.
        setContainedBinding(this.layoutBotSetting);
        this.layoutMSM = layoutMSM;
        setContainedBinding(this.layoutMSM);
        this.linearBotSetting = linearBotSetting;
        this.lsvSetting = lsvSetting;
        this.rltBackHeader = rltBackHeader;
        this.titlePopupDialog = titlePopupDialog;
        this.tvConfigDevice = tvConfigDevice;
        this.tvUnit = tvUnit;
    }
    @NonNull
    public static PopupDialogTranslucentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogTranslucentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater's meaning: true adds the inflated view to root,
        // while false only uses root for layout parameters.
        return (PopupDialogTranslucentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_dialog_translucent, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupDialogTranslucentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogTranslucentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the view is neither attached nor given parent layout
        // parameters.
        return (PopupDialogTranslucentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_dialog_translucent, null, false, bindingComponent);
    }
    @NonNull
    public static PopupDialogTranslucentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogTranslucentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, matched against this layout id, and casts the
        // result to this type.
        return (PopupDialogTranslucentBinding)bind(bindingComponent, view, R.layout.popup_dialog_translucent);
    }
}
