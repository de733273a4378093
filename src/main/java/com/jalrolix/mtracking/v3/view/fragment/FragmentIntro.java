/*
 * Shows one intro page: a description text and an image, both taken from an IntroModel. The model
 * is set through the factory, and onCreateView copies what it shows into the arguments Bundle. A
 * page rebuilt without the model can then restore the same text and image from those keys.
 */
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

public class FragmentIntro extends BaseFragment {
    /**
     * Argument keys written in onCreateView and read back when deviceInfoType is null.
     */
    private static final String ARG_DESCRIPTION = "intro_description";
    private static final String ARG_RESOURCE_ID = "intro_resource_id";
    /**
     * A plain field, so a fragment recreated through the no-argument constructor has null here and
     * falls back to the argument keys.
     */
    private IntroModel deviceInfoType;
    private View view = null;

    /**
     * Only the model is kept, and fragmentActivity is ignored. The model lives in a field; the
     * shown text and image are also kept in the arguments so a recreated page can show them.
     */
    public static FragmentIntro newsInstance(FragmentActivity fragmentActivity, IntroModel mDeviceInfoType) {
        FragmentIntro fragmentIntro = new FragmentIntro();
        // An empty Bundle is attached up front so that onCreateView has somewhere to save the
        // shown values.
        fragmentIntro.setArguments(new Bundle());
        fragmentIntro.setDeviceInfoType(mDeviceInfoType);
        return fragmentIntro;
    }

    /**
     * Returns the IntroModel given to setDeviceInfoType, or null after recreation.
     */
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

        // With no parent container, no view is built and nothing is shown.
        if (container == null) {
            return null;
        }
        view = inflater.inflate(R.layout.intro_page, container, false);
        TextView mDescription = (TextView) view.findViewById(R.id.txtDescript);
        ImageView mImageView = (ImageView) view.findViewById(R.id.image);
        // Use the model when present, otherwise the values kept in the arguments.
        Bundle args = getArguments();
        if (deviceInfoType != null) {
            mDescription.setText(deviceInfoType.getDescription());
            mImageView.setImageResource(deviceInfoType.getResourceId());
            if (args != null) {
                // Saves the text as the TextView holds it, alongside the image resource id, for a
                // later rebuild without the model.
                args.putCharSequence(ARG_DESCRIPTION, mDescription.getText());
                args.putInt(ARG_RESOURCE_ID, deviceInfoType.getResourceId());
            }
        } else if (args != null && args.containsKey(ARG_RESOURCE_ID)) {
            mDescription.setText(args.getCharSequence(ARG_DESCRIPTION));
            mImageView.setImageResource(args.getInt(ARG_RESOURCE_ID));
        }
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
