// Stand-in for android-pdf-viewer's DefaultScrollHandle (the served viewer needs pdfium's native library).
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * A small label at the viewer's right edge that shows the page number.
 */
public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {

    private final TextView label;

    public DefaultScrollHandle(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Fixed at the top right; the library's handle moves with scrolling and can be dragged to
        // change page.
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);
        pdfView.addView(this, params);
    }

    @Override
    public void setPageNum(int pageNum) {
        label.setText(String.valueOf(pageNum));
    }
}
