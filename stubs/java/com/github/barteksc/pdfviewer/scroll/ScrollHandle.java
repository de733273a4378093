// Stand-in for android-pdf-viewer's scroll handle (the served viewer needs pdfium's native library).
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    /** Puts the handle on the viewer once its document is open. */
    void setupLayout(PDFView pdfView);

    /** Shows the page the viewer is on (counted from 1). */
    void setPageNum(int pageNum);
}
