/*
 * Shows a dialog whose retry button forwards each tap to a caller-supplied OnClickRetry. The
 * layout is inflated through data binding in onCreateView, and the button is wired in
 * onViewCreated once the binding exists. Touching outside does not close the dialog. Pressing back
 * finishes the activity's task affinity and ends the process.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.databinding.ActivityCheckInternetBinding;

public class CheckInternet extends BaseDialogFragment {
    private ActivityCheckInternetBinding binding;
    /**
     * Stored by the factory through setLoginActivity.
     */
    private FragmentActivity fragmentActivity;
    private View view;
    private OnClickRetry onClickRetry;

    public void setOnClickRetry(OnClickRetry onClickRetry) {
        this.onClickRetry = onClickRetry;
    }

    public void setLoginActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no retry callback of its own, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the dialog's container receives the root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_check_internet, container, false);
        view = binding.getRoot();
        // Taps outside the dialog are ignored, so only retry or back leaves it.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow onCreateView, since the retry button is reached through binding.
        checkInternet();
    }

    public static CheckInternet newInstance(LayoutInflater layoutInflater, FragmentActivity fragmentActivity, OnClickRetry onClickRetry) {
        // Same as newInstances; the layoutInflater argument is not stored by either method.
        return newInstances(layoutInflater, fragmentActivity, onClickRetry);
    }

    public static CheckInternet newInstances(LayoutInflater layoutInflater, FragmentActivity fragmentActivity, OnClickRetry onClickRetry) {
        CheckInternet mCheckInternet = new CheckInternet();
        mCheckInternet.setLoginActivity(fragmentActivity);
        mCheckInternet.setOnClickRetry(onClickRetry);
        return mCheckInternet;
    }

    private void checkInternet() {
        binding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickRetry is set through the factory or its setter before the user taps.
                onClickRetry.onClick();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // finishAffinity closes this activity and those below it with the same affinity in
                // the task, then System.exit(0) ends the whole process.
                getActivity().finishAffinity();
                System.exit(0);
            }
        };
    }

    /**
     * Implemented by the caller to decide what a retry does; it takes no arguments.
     */
    public interface OnClickRetry {
        void onClick();
    }
}
