/*
 * Opens the user manual list and the help screen directly by intent and checks their content. The
 * manual test clicks the second entry and follows the PdfView it starts until the PDF has pages.
 * The help test expands the first topic and searches the text of every view in the list for that
 * topic's description.
 */
package com.jalrolix.mtracking.v3.jobs.unreached;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.UserManual;
import com.jalrolix.mtracking.v3.view.activity.HelpActivity;
import com.jalrolix.mtracking.v3.view.activity.PdfView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user manual and rules PDFs (UserManual, custom_pdf.PDFView, PdfView) and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class ManualJobTest extends UnreachedScreens {

    @Test
    public void manualEntryOpensItsPdf() {
        UserManual manual = start(UserManual.class, new Intent(app, UserManual.class));
        ListView list = (ListView) manual.findViewById(R.id.lsvSetting);
        String[] entries = manual.getResources().getStringArray(R.array.manual_list);
        // The list has two entries, and the adapter's second item is the second string of
        // manual_list, so the adapter keeps the array's order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(entries[1], list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        // followStarted gives the activity that the click started, which is expected to be the
        // PdfView viewer.
        final PdfView viewer = (PdfView) followStarted(manual);
        assertEquals(manual.getString(R.string.service_rules_and_policies2),
                ((TextView) viewer.findViewById(R.id.title_popup_dialog)).getText().toString());
        final PDFView pdf = (PDFView) viewer.findViewById(R.id.webView);
        // A page count of zero means the document has not loaded yet, so the count is polled
        // before it is checked.
        waitFor("document", new Callable<Boolean>() {
            public Boolean call() {
                return pdf.getPageCount() > 0;
            }
        });
        assertEquals(1, pdf.getPageCount());
        assertEquals("Quy dinh va chinh sach dich vu", pdf.getDocumentMeta().getTitle());
    }

    @Test
    public void helpTopicOpensToItsDescription() {
        HelpActivity help = start(HelpActivity.class, new Intent(app, HelpActivity.class));
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.ui_help_list);
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 1);
        // Group labels carry a number prefix, "1. " for the first topic.
        assertEquals("1. " + help.getString(R.string.text_tittle_lock), list.getExpandableListAdapter().getGroup(0));

        shadowOf(list).performItemClick(0);
        idle();
        assertTrue(list.isGroupExpanded(0));
        // texts(list) gathers every TextView under the list, so this holds whichever child row
        // shows the description.
        assertTrue(texts(list).contains(help.getString(R.string.TEXT_HELP_LOOK_DESCRIPTION)));
    }

    /**
     * Gathers the text of a view and of all its descendants depth first, each TextView's text
     * followed by a newline; other views add nothing of their own.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
