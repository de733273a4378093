// Stand-in for android-pdf-viewer's listener (the served viewer needs pdfium's native library): a page failed.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    /** Called on the main thread when the page cannot be shown. */
    void onPageError(int page, Throwable t);
}
