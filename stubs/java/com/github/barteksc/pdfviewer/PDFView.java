// Stand-in for android-pdf-viewer's PDFView (the served viewer needs pdfium's native library): opens the document, draws blank pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The PDF viewer. fromAsset(name)...load() opens the asset off the main thread through PdfiumCore
 * and then, on the main thread, tells the load listener the page count. It draws each page as a
 * blank white sheet of the view's width, one under the other, separated by the spacing; the
 * pages' content is not rendered.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint();
    private PdfDocument document;
    private PdfiumCore pdfiumCore;
    private int pageCount;
    private int currentPage;
    private int spacingPx;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        pagePaint.setColor(Color.WHITE);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Number of pages of the open document; 0 while none is open. */
    public int getPageCount() {
        return pageCount;
    }

    /** The information dictionary of the open document; null while none is open. */
    public PdfDocument.Meta getDocumentMeta() {
        return document == null ? null : pdfiumCore.getDocumentMeta(document);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.LTGRAY);
        if (pageCount == 0 || getWidth() == 0) {
            return;
        }
        // A4 proportions.
        int pageHeight = getWidth() * 842 / 595;
        // Pages are placed only by a top offset; this view has none of the library's scrolling,
        // zooming or touch handling, so pages below its height stay out of sight.
        for (int i = 0; i < pageCount; i++) {
            int top = i * (pageHeight + spacingPx);
            canvas.drawRect(0, top, getWidth(), top + pageHeight, pagePaint);
        }
    }

    public class Configurator {

        private final String assetName;
        private int defaultPage = 0;
        private boolean annotationRendering = false;
        private int spacing = 0;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private ScrollHandle scrollHandle;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * The flag is stored but never read here; the library renders annotations when it is true.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Opens the document off the main thread; a failure is logged, as the viewer does without an error listener. */
        public void load() {
            spacingPx = Math.round(spacing * getResources().getDisplayMetrics().density);
            final Context context = getContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final PdfiumCore core = new PdfiumCore(context);
                        final PdfDocument doc = core.newDocument(readAsset(context, assetName));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                loaded(core, doc);
                            }
                        });
                    } catch (final IOException e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "load pdf error", e);
                            }
                        });
                    }
                }
            }, "PDFView-decoding").start();
        }

        private void loaded(PdfiumCore core, PdfDocument doc) {
            pdfiumCore = core;
            document = doc;
            pageCount = core.getPageCount(doc);
            if (defaultPage < 0 || defaultPage >= pageCount) {
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(defaultPage, new IllegalArgumentException("no page " + defaultPage));
                }
                currentPage = 0;
            } else {
                currentPage = defaultPage;
            }
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
                scrollHandle.setPageNum(currentPage + 1);
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            invalidate();
        }
    }

    private static byte[] readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
