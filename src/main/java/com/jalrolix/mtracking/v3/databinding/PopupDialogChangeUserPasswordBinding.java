/*
 * Abstract binding for the change-password popup, exposing the layout's containers, a divider view
 * and five included bindings as public final fields. The static inflate and bind methods resolve
 * to R.layout.popup_dialog_change_user_password and return the concrete subclass produced by the
 * data binding library. The included bindings are linked to this one in the constructor, so each
 * of their rebind requests runs through this binding.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrolix.mtracking.v3.R;

public abstract class PopupDialogChangeUserPasswordBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout Contrainlayout;
    /**
     * oldPass, newPass and comFirmNewPass share one layout type and differ only in which slot
     * fills them.
     */
    @NonNull
    public final LayoutChangePasswordBinding comFirmNewPass;
    @NonNull
    public final ShareTitlePopupDialogBinding hearder;
    @NonNull
    public final ShareActionBotBinding layoutButton;
    @NonNull
    public final LinearLayout layoutContain;
    @NonNull
    public final LayoutValidateGlobalBinding layoutValidate;
    @NonNull
    public final View line;
    @NonNull
    public final LayoutChangePasswordBinding newPass;
    @NonNull
    public final LayoutChangePasswordBinding oldPass;
    protected PopupDialogChangeUserPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout Contrainlayout
        , LayoutChangePasswordBinding comFirmNewPass
        , ShareTitlePopupDialogBinding hearder
        , ShareActionBotBinding layoutButton
        , LinearLayout layoutContain
        , LayoutValidateGlobalBinding layoutValidate
        , View line
        , LayoutChangePasswordBinding newPass
        , LayoutChangePasswordBinding oldPass
    ) {
        // _localFieldCount tells the parent how many observed fields to track; the subclass passes
        // one per included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.Contrainlayout = Contrainlayout;
        this.comFirmNewPass = comFirmNewPass;
        // setContainedBinding links the include to this binding, so a rebind the include asks for
        // is run through this one.
        setContainedBinding(this.comFirmNewPass);
        this.hearder = hearder;
        setContainedBinding(this.hearder);
        this.layoutButton = layoutButton;
        setContainedBinding(this.layoutButton);
        // layoutContain, Contrainlayout and line are plain views, so none of them is registered as
        // a contained binding.
        this.layoutContain = layoutContain;
        this.layoutValidate = layoutValidate;
        setContainedBinding(this.layoutValidate);
        this.line = line;
        this.newPass = newPass;
        setContainedBinding(this.newPass);
        this.oldPass = oldPass;
        setContainedBinding(this.oldPass);
    }
    @NonNull
    public static PopupDialogChangeUserPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent in place of an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogChangeUserPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and attaches it to root only when attachToRoot is
        // true.
        return ViewDataBinding.<PopupDialogChangeUserPasswordBinding>inflateInternal(inflater, R.layout.popup_dialog_change_user_password, root, attachToRoot, component);
    }
    @NonNull
    public static PopupDialogChangeUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogChangeUserPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the caller must add the returned root view to a
        // hierarchy itself.
        return ViewDataBinding.<PopupDialogChangeUserPasswordBinding>inflateInternal(inflater, R.layout.popup_dialog_change_user_password, null, false, component);
    }
    @NonNull
    public static PopupDialogChangeUserPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogChangeUserPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already-inflated view; the cast relies on the view coming from this layout.
        return (PopupDialogChangeUserPasswordBinding)bind(component, view, R.layout.popup_dialog_change_user_password);
    }
}
