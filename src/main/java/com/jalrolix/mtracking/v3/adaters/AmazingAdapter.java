package com.jalrolix.mtracking.v3.adaters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * List adapter that loads its rows page by page: when the last row is bound and more pages may
 * exist, the next page is requested from the subclass. Rows may also be grouped in sections, each
 * section's first row showing the header.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

    public static final String TAG = "AmazingAdapter";

    /**
     * Page a reset list starts from.
     */
    private static final int INITIAL_PAGE = 1;

    /**
     * Last page the rows come from.
     */
    private int page = INITIAL_PAGE;

    /**
     * True while the list may have more pages: only then does binding the last row ask for the
     * next one. Off until a subclass or its owner says more may come, and off again while a
     * requested page is on its way.
     */
    private boolean automaticNextPageLoading = false;

    /**
     * The rows restart from the first page (after the list is replaced or reset).
     */
    public void resetPage() {
        this.page = INITIAL_PAGE;
    }

    /**
     * A full page has arrived.
     */
    public void nextPage() {
        this.page++;
    }

    /**
     * The rows now reach page (a list loaded in one go, page = rows / page size).
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void notifyNoMorePages() {
        automaticNextPageLoading = false;
    }

    public void notifyMayHaveMorePages() {
        automaticNextPageLoading = true;
    }

    /**
     * The row view from getAmazingView. Binding the last row while more pages may exist asks for
     * page + 1; the subclass then calls nextPage and notifyMayHaveMorePages, or notifyNoMorePages.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View res = getAmazingView(position, convertView, parent);

        if (position == getCount() - 1 && automaticNextPageLoading) {
            automaticNextPageLoading = false;
            onNextPageRequested(page + 1);
        }

        int section = getSectionForPosition(position);
        boolean displaySectionHeader = getPositionForSection(section) == position;
        bindSectionHeader(res, position, displaySectionHeader);

        return res;
    }

    /**
     * Fetch page; called on the main thread while the last row is bound.
     */
    protected abstract void onNextPageRequested(int page);

    /**
     * Show or hide the section header of the row; displaySectionHeader is true for the first row
     * of its section.
     */
    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    /**
     * Fill a header pinned above the list for the section of position, alpha 0-255 while it is
     * pushed out.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    @Override
    public abstract int getPositionForSection(int section);

    @Override
    public abstract int getSectionForPosition(int position);

    @Override
    public abstract Object[] getSections();
}
