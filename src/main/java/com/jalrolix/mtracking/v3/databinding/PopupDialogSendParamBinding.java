/*
 * Abstract binding for the send-parameter popup, exposing its containers, an EditText, a
 * MyEditPass password field, three TextViews and two included bindings as public final fields.
 * Only the action-bar include and the validation include are linked as contained bindings. The
 * static inflate and bind overloads all resolve to R.layout.popup_dialog_send_param; those without
 * a component use the library's default DataBindingComponent.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.custom.MyEditPass;

public abstract class PopupDialogSendParamBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout containerCheckbox;
    @NonNull
    public final LinearLayout containerConfirmEdt;
    @NonNull
    public final EditText edtBotSetting;
    @NonNull
    public final MyEditPass edtPass;
    /**
     * Included layout bindings rather than views; every other field here is a plain view.
     */
    @NonNull
    public final ShareActionBotBinding layoutSendParam;
    @NonNull
    public final LayoutValidateGlobalBinding layoutValidate;
    @NonNull
    public final LinearLayout linearBotSetting;
    @NonNull
    public final TextView tvBotSetting;
    @NonNull
    public final TextView tvContentConfirm;
    @NonNull
    public final TextView tvUnit;
    protected PopupDialogSendParamBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout containerCheckbox
        , LinearLayout containerConfirmEdt
        , EditText edtBotSetting
        , MyEditPass edtPass
        , ShareActionBotBinding layoutSendParam
        , LayoutValidateGlobalBinding layoutValidate
        , LinearLayout linearBotSetting
        , TextView tvBotSetting
        , TextView tvContentConfirm
        , TextView tvUnit
    ) {
        // _localFieldCount comes from the subclass and sizes the set of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerCheckbox = containerCheckbox;
        this.containerConfirmEdt = containerConfirmEdt;
        this.edtBotSetting = edtBotSetting;
        this.edtPass = edtPass;
        this.layoutSendParam = layoutSendParam;
        // Linking the include lets its rebind requests run through this binding.
        setContainedBinding(this.layoutSendParam);
        this.layoutValidate = layoutValidate;
        setContainedBinding(this.layoutValidate);
        this.linearBotSetting = linearBotSetting;
        this.tvBotSetting = tvBotSetting;
        this.tvContentConfirm = tvContentConfirm;
        this.tvUnit = tvUnit;
    }
    @NonNull
    public static PopupDialogSendParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers need no DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogSendParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the inflated view to root only when attachToRoot is true.
        return ViewDataBinding.<PopupDialogSendParamBinding>inflateInternal(inflater, R.layout.popup_dialog_send_param, root, attachToRoot, component);
    }
    @NonNull
    public static PopupDialogSendParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogSendParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned root view to a hierarchy.
        return ViewDataBinding.<PopupDialogSendParamBinding>inflateInternal(inflater, R.layout.popup_dialog_send_param, null, false, component);
    }
    @NonNull
    public static PopupDialogSendParamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogSendParamBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that has already been inflated; the cast relies on the view coming from
        // this layout.
        return (PopupDialogSendParamBinding)bind(component, view, R.layout.popup_dialog_send_param);
    }
}
