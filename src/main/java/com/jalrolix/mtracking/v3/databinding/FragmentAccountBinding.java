/*
 * Holds typed references to the views of the fragment_account layout: the root LinearLayout, the
 * settings ListView and the header TextView. A subclass assigns them once through the protected
 * constructor. The static inflate and bind methods go through ViewDataBinding with
 * R.layout.fragment_account. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated ones, which take the component explicitly.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class FragmentAccountBinding extends android.databinding.ViewDataBinding {

    public final android.widget.LinearLayout fagmentAcc;
    public final android.widget.ListView lsvSetting;
    public final TextView textviewHeader;
    /**
     * _localFieldCount tells the parent how many observed fields to track, and the subclass passes
     * 0.
     */
    protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout fagmentAcc,
        android.widget.ListView lsvSetting,
        TextView textviewHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fagmentAcc = fagmentAcc;
        this.lsvSetting = lsvSetting;
        this.textviewHeader = textviewHeader;
    }

    @Deprecated
    public static FragmentAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root may be null, and attachToRoot decides whether the inflated view is added to it.
        return (FragmentAccountBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static FragmentAccountBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // This inflates detached, with a null parent and attachToRoot set to false.
        return (FragmentAccountBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.jalrolix.mtracking.v3.R.layout.fragment_account, null, false, bindingComponent);
    }

    public static FragmentAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAccountBinding bind(View view, Object bindingComponent) {
        // Binds to a view that was already inflated from fragment_account, rather than inflating a
        // new one.
        return (FragmentAccountBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.jalrolix.mtracking.v3.R.layout.fragment_account);
    }

    public static FragmentAccountBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the detached path with the default component.
     */
    public static FragmentAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


}
