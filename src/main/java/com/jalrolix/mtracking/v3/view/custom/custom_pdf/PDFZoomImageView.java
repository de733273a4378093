/*
 * A single Matrix holds the page's whole position. fitToView resets it whenever the drawable or
 * the view size changes. The scale listener and the drag handling in onTouchEvent post changes
 * onto it, and keepInside corrects it after each change before setImageMatrix applies it. The
 * current zoom is read back from the matrix's x scale and compared with fitScale.
 */
package com.jalrolix.mtracking.v3.view.custom.custom_pdf;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image of one rendered PDF page: fitted to the view, pinch to zoom (up to MAX_SCALE times the
 * fitted size) and drag to move while zoomed. At the fitted size a swipe is left to the pager.
 */
public class PDFZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final int NO_POINTER = -1;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues, reused on every scale read.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;

    /**
     * Scale of the fitted page; zoom is measured against it.
     */
    private float fitScale = 1f;
    /**
     * Position of the tracked pointer at the previous event; a drag moves the page by the
     * difference.
     */
    private float lastX;
    private float lastY;
    /**
     * The pointer whose movement drives dragging. Between gestures it is NO_POINTER, so
     * findPointerIndex returns -1 and ACTION_MOVE does nothing.
     */
    private int activePointerId = NO_POINTER;

    public PDFZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix rather
        // than fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                // The new scale is clamped to fitScale..fitScale*MAX_SCALE and applied as a ratio
                // of the current one. Example: fitScale 0.5, current 1.8 and pinch factor 1.5 give
                // 2.7, which is capped at 2.0, so the matrix scales by 2.0/1.8 ≈ 1.11 around the
                // fingers' focus.
                float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling around the focus can open a gap at an edge, so the page is pulled back
                // before the matrix is shown.
                keepInside();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Whole page visible and centred.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no page, no measured view or no page size there is nothing to fit, and the current
        // matrix is kept.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Example: a 1000x1500 view and a 2000x2000 page give fitScale min(0.5, 0.75) = 0.5. The
        // page becomes 1000x1000 and is shifted by (0, 250) to centre it vertically.
        fitScale = Math.min((float) viewWidth / width, (float) viewHeight / height);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - width * fitScale) / 2f, (viewHeight - height * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // A scale within 1% of the fitted one counts as not zoomed, so after a pinch back to about
        // fit size the pager can take swipes again.
        return currentScale() > fitScale * 1.01f;
    }

    /**
     * No gap at an edge while the page is larger than the view; centred where it is smaller.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // When narrower than the view, the page is centred; when wider, it only shifts if an
            // edge leaves a gap. For example, a left edge at 40 moves by -40.
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked alongside the drag
        // bookkeeping below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // When the tracked finger lifts, tracking passes to another finger, and its
                    // position becomes the new start so the page does not jump.
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Dragging is ignored during a pinch and at fitted size, but lastX and lastY still
                // update, so a later drag starts from the current point.
                if (!scaleDetector.isInProgress() && isZoomed()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepInside();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = NO_POINTER;
                break;
        }
        // While zoomed the page keeps the gesture; at the fitted size the pager may take a swipe.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isZoomed() || scaleDetector.isInProgress()
                    || event.getPointerCount() > 1);
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following MOVE and UP
        // events coming to this view.
        return true;
    }
}
