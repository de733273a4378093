package com.jalrolix.mtracking.v3.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrolix.mtracking.v3.adaters.AmazingAdapter;

/**
 * The list of a paging AmazingAdapter.
 */
public class AmazingListView extends ListView {

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only an AmazingAdapter (or null to detach one), since the paging lives in its getView.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null && !(adapter instanceof AmazingAdapter)) {
            throw new IllegalArgumentException(AmazingListView.class.getSimpleName()
                    + " must use adapter of type " + AmazingAdapter.class.getSimpleName());
        }
        super.setAdapter(adapter);
    }
}
