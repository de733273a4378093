/*
 * Holds typed references to the fragment_motor_manager views. These are the loading, error and
 * list containers, the pull-to-refresh layout, the AmazingListView, the progress bar, the retry
 * button and the header texts. headerView is itself a HeaderViewBinding for an included layout,
 * and the constructor registers it with setContainedBinding, making this binding its container.
 * The static inflate and bind methods pass R.layout.fragment_motor_manager to ViewDataBinding. The
 * short overloads supply DataBindingUtil's default component.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.custom.AmazingListView;

public abstract class FragmentMotorManagerBinding extends android.databinding.ViewDataBinding {

    public final TextView errorAlert;
    public final HeaderViewBinding headerView;
    public final android.widget.LinearLayout layoutError;
    public final android.widget.LinearLayout layoutListMotor;
    public final android.widget.LinearLayout layoutLoading;
    public final AmazingListView lsComposer;
    public final android.widget.ProgressBar progressbarId;
    public final PullRefreshLayout pullToRefresh;
    public final Button refreshButton;
    public final TextView textviewHeader;
    public final TextView txtTotalVehicle;
    /**
     * Each view is assigned once to a final field. The parameter order must match the order in
     * which the subclass passes its slots.
     */
    protected FragmentMotorManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView errorAlert,
        HeaderViewBinding headerView,
        android.widget.LinearLayout layoutError,
        android.widget.LinearLayout layoutListMotor,
        android.widget.LinearLayout layoutLoading,
        AmazingListView lsComposer,
        android.widget.ProgressBar progressbarId,
        PullRefreshLayout pullToRefresh,
        Button refreshButton,
        TextView textviewHeader,
        TextView txtTotalVehicle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorAlert = errorAlert;
        this.headerView = headerView;
        // This call must follow the assignment above, because it is given this.headerView and
        // would receive null if it ran first.
        setContainedBinding(this.headerView);
        this.layoutError = layoutError;
        this.layoutListMotor = layoutListMotor;
        this.layoutLoading = layoutLoading;
        this.lsComposer = lsComposer;
        this.progressbarId = progressbarId;
        this.pullToRefresh = pullToRefresh;
        this.refreshButton = refreshButton;
        this.textviewHeader = textviewHeader;
        this.txtTotalVehicle = txtTotalVehicle;
    }

    @Deprecated
    public static FragmentMotorManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root may be null, and attachToRoot decides whether the inflated view is added to it.
        return (FragmentMotorManagerBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_motor_manager, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static FragmentMotorManagerBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // This inflates detached, with a null parent and attachToRoot set to false.
        return (FragmentMotorManagerBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.jalrolix.mtracking.v3.R.layout.fragment_motor_manager, null, false, bindingComponent);
    }

    public static FragmentMotorManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMotorManagerBinding bind(View view, Object bindingComponent) {
        // Binds to a view already inflated from fragment_motor_manager instead of inflating a new
        // one.
        return (FragmentMotorManagerBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.jalrolix.mtracking.v3.R.layout.fragment_motor_manager);
    }

    public static FragmentMotorManagerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMotorManagerBinding inflate(LayoutInflater inflater) {
        // Takes the detached path with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


}
