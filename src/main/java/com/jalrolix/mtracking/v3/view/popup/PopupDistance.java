/*
 * Shows a small dialog with a distance value passed to newInstances. The value is kept both in a
 * field and in the fragment arguments, so onCreate can restore it after the system rebuilds the
 * fragment. onCreateView shows a "not available" text for the string "-1" and otherwise formats
 * the value into the distance template.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDistance extends DialogFragment {
    public String mDistance;

    public static PopupDistance newInstances(String distance) {
        PopupDistance myFragment = new PopupDistance();
        // mDistance is also stored in arguments so it is restored when the dialog is recreated.
        myFragment.mDistance = distance;
        Bundle args = new Bundle();
        args.putString("distance", distance);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        this.setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        // The field is empty only when the fragment was rebuilt through its no-argument
        // constructor, so the value is then taken back from the arguments.
        if (mDistance == null && getArguments() != null) {
            mDistance = getArguments().getString("distance");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_dialog_distance, container, false);

        TextView txtDistance = (TextView) view.findViewById(R.id.tv_distance);
        // "-1" is compared as a string, and equals on the literal also handles a null mDistance
        // without throwing.
        if ("-1".equals(mDistance)) {
            txtDistance.setText(getResources().getString(R.string.str_not_avai));
        } else {
            txtDistance.setText(String.format(getResources().getString(R.string.distance_detail), mDistance));
        }
        return view;
    }
}
