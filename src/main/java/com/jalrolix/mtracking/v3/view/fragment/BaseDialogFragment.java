/*
 * Keeps one activity and one layout inflater in static fields that all dialog fragments share.
 * setActivity and setLayoutInflater store a value only while the field is null, so the first value
 * set stays. The setM_ setters overwrite without checking, and setting null lets the next guarded
 * call store again.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;

public class BaseDialogFragment extends DialogFragment {
    private static MTrackingActivityNew m_activity;
    private static LayoutInflater m_inflater;

    public static void setActivity(MTrackingActivityNew activity) {
        if (getM_activity() == null)
            setM_activity(activity);
    }

    public static void setLayoutInflater(LayoutInflater inflater) {
        if (getM_inflater() == null)
            setM_inflater(inflater);
    }

    public static LayoutInflater getM_inflater() {
        return m_inflater;
    }

    public static void setM_inflater(LayoutInflater m_inflater) {
        BaseDialogFragment.m_inflater = m_inflater;
    }

    public static MTrackingActivityNew getM_activity() {
        return m_activity;
    }

    public static void setM_activity(MTrackingActivityNew m_activity) {
        BaseDialogFragment.m_activity = m_activity;
    }
}
