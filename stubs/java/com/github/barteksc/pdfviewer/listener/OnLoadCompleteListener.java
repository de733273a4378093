// Stand-in for android-pdf-viewer's listener (the served viewer needs pdfium's native library): the document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    /** Called on the main thread once the document is open, with its number of pages. */
    void loadComplete(int nbPages);
}
