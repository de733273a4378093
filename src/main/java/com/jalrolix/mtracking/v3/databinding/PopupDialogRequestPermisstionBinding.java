/*
 * Abstract binding for the request-permission popup, exposing only the txtnotifi TextView. The
 * static inflate and bind overloads all resolve to R.layout.popup_dialog_request_permisstion; the
 * overloads without a component use the library's default DataBindingComponent.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class PopupDialogRequestPermisstionBinding extends ViewDataBinding {

    /**
     * Only this view is public; the popup's other views and includes stay private to the subclass.
     */
    @NonNull
    public final TextView txtnotifi;
    protected PopupDialogRequestPermisstionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView txtnotifi
    ) {
        // _localFieldCount is 0 from the subclass, so no observed fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.txtnotifi = txtnotifi;
    }
    @NonNull
    public static PopupDialogRequestPermisstionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogRequestPermisstionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the inflated view to root only when attachToRoot is true.
        return ViewDataBinding.<PopupDialogRequestPermisstionBinding>inflateInternal(inflater, R.layout.popup_dialog_request_permisstion, root, attachToRoot, component);
    }
    @NonNull
    public static PopupDialogRequestPermisstionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogRequestPermisstionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned root view to a hierarchy.
        return ViewDataBinding.<PopupDialogRequestPermisstionBinding>inflateInternal(inflater, R.layout.popup_dialog_request_permisstion, null, false, component);
    }
    @NonNull
    public static PopupDialogRequestPermisstionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupDialogRequestPermisstionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that has already been inflated; the cast relies on the view coming from
        // this layout.
        return (PopupDialogRequestPermisstionBinding)bind(component, view, R.layout.popup_dialog_request_permisstion);
    }
}
