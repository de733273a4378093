/*
 * Builds the help screen from layout activity_help. The expandable list gets a HelpAdapter, which
 * is then filled from DataTest.genHelpContent using the app's resources. Back simply closes the
 * screen.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.HelpAdapter;
import com.jalrolix.mtracking.v3.utils.DataTest;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;

/**
 * Help screen: the numbered functions of the app, each opening to its description.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.ui_help_list);
        HelpAdapter adapter = new HelpAdapter(this);
        listView.setAdapter(adapter);
        // The adapter is attached to the list first and receives its data afterwards.
        adapter.setListData(DataTest.genHelpContent(getResources()));
    }

    @Override
    public void onKeyBack() {
        // BaseActivity.onKeyDown routes the Back key here, and finishing closes this screen alone.
        finish();
    }
}
