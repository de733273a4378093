/*
 * Abstract binding base for the confirm variant of the translucent popup. It exposes its views and
 * two included bindings, the share_action_bot include as layout and a LayoutChangePasswordBinding
 * as layoutPassword, as public final fields. The static inflate and bind methods target
 * R.layout.popup_dialog_translucent_confirm through the data-binding library and cast the result
 * to this type. PopupDialogTranslucentConfirmBindingImpl supplies the actual views through the
 * protected constructor. Overloads without a component fall back to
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

public abstract class PopupDialogTranslucentConfirmBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout containerConfirmEdt;
    @NonNull
    public final android.widget.EditText edtBotSetting;
    /**
     * Marked nullable, unlike the plain views, so callers should check it and layoutPassword
     * before use.
     */
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding layout;
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding layoutPassword;
    @NonNull
    public final android.widget.LinearLayout linearBotSetting;
    @NonNull
    public final android.widget.TextView tvBotSetting;
    @NonNull
    public final com.jalrolix.mtracking.v3.view.custom.JustifyTextView tvContentConfirm;
    @NonNull
    public final android.widget.TextView tvUnit;
    /**
     * localFieldCount is the number of observed fields the subclass tracks; the Impl passes 2, one
     * for each include.
     */
    protected PopupDialogTranslucentConfirmBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout containerConfirmEdt
        , android.widget.EditText edtBotSetting
        , com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding layout
        , com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding layoutPassword
        , android.widget.LinearLayout linearBotSetting
        , android.widget.TextView tvBotSetting
        , com.jalrolix.mtracking.v3.view.custom.JustifyTextView tvContentConfirm
        , android.widget.TextView tvUnit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerConfirmEdt = containerConfirmEdt;
        this.edtBotSetting = edtBotSetting;
        this.layout = layout;
        // Each include is registered right after it is assigned, so the base class treats it as a
        // child of this binding.
        setContainedBinding(this.layout);
        this.layoutPassword = layoutPassword;
        setContainedBinding(this.layoutPassword);
        this.linearBotSetting = linearBotSetting;
        this.tvBotSetting = tvBotSetting;
        this.tvContentConfirm = tvContentConfirm;
        this.tvUnit = tvUnit;
    }
    @NonNull
    public static PopupDialogTranslucentConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogTranslucentConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot has LayoutInflater's meaning: true attaches the inflated view to root,
        // while false uses root only for layout parameters.
        return (PopupDialogTranslucentConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_dialog_translucent_confirm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupDialogTranslucentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogTranslucentConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so nothing is attached and no parent layout parameters apply.
        return (PopupDialogTranslucentConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_dialog_translucent_confirm, null, false, bindingComponent);
    }
    @NonNull
    public static PopupDialogTranslucentConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogTranslucentConfirmBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, matched against this layout id, and casts the
        // result to this type.
        return (PopupDialogTranslucentConfirmBinding)bind(bindingComponent, view, R.layout.popup_dialog_translucent_confirm);
    }
}
