package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.IntroModel;
import com.jalrolix.mtracking.v3.view.base.BaseFragment;

/**
 * One intro page that shows the description text and image of an IntroModel.
 */
public class FragmentIntro extends BaseFragment {
    private IntroModel deviceInfoType;
    private View view = null;

    /**
     * Only the model is kept, and fragmentActivity is ignored. The model lives in a field, so it
     * must be set before onCreateView.
     */
    public static FragmentIntro newsInstance(FragmentActivity fragmentActivity, IntroModel mDeviceInfoType) {
        FragmentIntro fragmentIntro = new FragmentIntro();
        fragmentIntro.setDeviceInfoType(mDeviceInfoType);
        return fragmentIntro;
    }

    public IntroModel getUnitType() {
        return deviceInfoType;
    }

    public void setDeviceInfoType(IntroModel deviceInfoType) {
        this.deviceInfoType = deviceInfoType;
    }

    public void initViews(View view) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent container, no view is created and the page shows nothing.
        if (container == null) {
            return null;
        }
        view = inflater.inflate(R.layout.intro_page, container, false);
        TextView mDescription = (TextView) view.findViewById(R.id.txtDescript);
        ImageView mImageView = (ImageView) view.findViewById(R.id.image);
        // deviceInfoType must be non-null here, or this line throws.
        mDescription.setText(deviceInfoType.getDescription());
        mImageView.setImageResource(deviceInfoType.getResourceId());
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {

        super.onStop();
    }
}
