/*
 * Defines the callback through which a pager adapter fetches the rendered bitmap for a page index.
 */
package com.jalrolix.mtracking.v3.view.custom.custom_pdf;

import android.graphics.Bitmap;

public interface IShowPage {
    public Bitmap showPage(int position);
}
