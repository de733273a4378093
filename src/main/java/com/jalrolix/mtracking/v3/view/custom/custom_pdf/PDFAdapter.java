/*
 * Supplies page views to a ViewPager. For each position the pager asks for, it inflates the
 * each_page layout, asks the IShowPage callback for that page's bitmap and shows it in a
 * PDFZoomImageView. The page count is fixed when the adapter is built, so the callback must handle
 * every index from 0 to page_count - 1. The inflated root view doubles as the page key, which
 * isViewFromObject compares and destroyItem removes.
 */
package com.jalrolix.mtracking.v3.view.custom.custom_pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrolix.mtracking.v3.R;

public class PDFAdapter extends PagerAdapter {
    private IShowPage listener;
    private int page_count;
    private Context context;

    public PDFAdapter(Context context, IShowPage listener, int page_count){
        this.context=context;
        this.listener=listener;
        this.page_count=page_count;
    }

    @Override
    public int getCount() {
        return page_count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the root view that instantiateItem returns, so an identity comparison
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.each_page, container,
                false);

        PDFZoomImageView imageView = (PDFZoomImageView) itemView.findViewById(R.id.image);
        // The bitmap is rendered on each instantiation and the adapter keeps no copy, so scrolling
        // back to a page asks the callback again.
        Bitmap bitmap = listener.showPage(position);
        imageView.setImageBitmap(bitmap);
        // The view was inflated with attachToRoot false, so it has to be added here for the pager
        // to show it.
        container.addView(itemView);

        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of each_page to be a LinearLayout; any other root type throws
        // ClassCastException here.
        container.removeView((LinearLayout) object);
    }
}
