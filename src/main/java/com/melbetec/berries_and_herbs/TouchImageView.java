/*
 * Draws its drawable through an image matrix made from fitScale, which fits the whole drawable in
 * the view, times zoom, a user factor clamped to 1..4, plus a translation held in transX and
 * transY. A pinch goes through zoomBy and a one-finger drag goes through onTouchEvent. Both update
 * these fields, call clampTranslation so the image either covers the view or sits centered on each
 * axis, then call applyMatrix, which rebuilds the matrix and notifies the listener. fitImage
 * returns to zoom 1 whenever the drawable or the view size changes. While zoomed it stops the
 * parent from intercepting touches, and hands them back when a drag pushes against a horizontal
 * edge.
 */
package com.melbetec.berries_and_herbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// ImageView with pinch zoom (1x..4x) and drag while zoomed.
// Zoom 1 is the image fitted and centered in the view.
public class TouchImageView extends ImageView {

    // Called after every change of zoom or position
    public interface OnTouchImageViewListener {
        /**
         * Reached through applyMatrix, so it also fires when fitImage refits a new drawable or
         * size.
         */
        void onMove();
    }

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    /**
     * Half-pixel tolerance so that float rounding near a clamped edge still counts as being at
     * that edge.
     */
    private static final float EDGE_SLOP = 0.5f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener listener;

    /**
     * Relative to the fitted size: 1 means fitted, 4 means four times the fitted size.
     */
    private float zoom = MIN_ZOOM;
    private float fitScale = 1f;   // scale of the fitted image
    private float transX, transY;  // image top-left in view coords
    /**
     * Last position of the active pointer; the next move subtracts it to get the drag distance.
     */
    private float lastX, lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // MATRIX makes ImageView draw with the matrix passed to setImageMatrix instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);
        // At construction the view has no size yet, so this only resets zoom; the real fit happens
        // in onSizeChanged.
        fitImage();
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
        listener = l;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new image discards the previous zoom and position.
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change, such as a new layout, also drops the user's zoom.
        fitImage();
    }

    // Reset to zoom 1: image fitted and centered (like FIT_CENTER).
    private void fitImage() {
        // May be called from the ImageView constructor before init()
        if (matrix == null) {
            return;
        }
        // Zoom is reset before the early return below, so with no drawable or no size, zoom still
        // becomes 1 while fitScale and the translation keep their old values.
        zoom = MIN_ZOOM;
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw <= 0 || vh <= 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 500x250 drawable give min(2.16, 7.68) = 2.16, so the
        // image is 1080x540. transX is then 0 and transY is (1920 - 540) / 2 = 690.
        fitScale = Math.min((float) vw / d.getIntrinsicWidth(),
                (float) vh / d.getIntrinsicHeight());
        transX = (vw - d.getIntrinsicWidth() * fitScale) / 2f;
        transY = (vh - d.getIntrinsicHeight() * fitScale) / 2f;
        applyMatrix();
    }

    // Current scaled image size
    private float imageWidth() {
        // Uses the same factor fitScale * zoom that applyMatrix scales by, so the clamping and
        // edge tests agree with what is drawn.
        return getDrawable() == null ? 0f : getDrawable().getIntrinsicWidth() * fitScale * zoom;
    }

    private float imageHeight() {
        return getDrawable() == null ? 0f : getDrawable().getIntrinsicHeight() * fitScale * zoom;
    }

    // Center on an axis where the image is smaller, else close any gap.
    private void clampTranslation() {
        transX = clampAxis(transX, imageWidth(), getWidth());
        transY = clampAxis(transY, imageHeight(), getHeight());
    }

    /**
     * Example: with a view of 1000 and an image of 2000, t is limited to -1000..0, so 100 becomes
     * 0 and -1200 becomes -1000. With an image of 800, the result is 100, which centers it.
     */
    private static float clampAxis(float t, float imageSize, float viewSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2f;
        }
        return Math.max(viewSize - imageSize, Math.min(0f, t));
    }

    private void applyMatrix() {
        float s = fitScale * zoom;
        // The scale is applied first, about the origin, then the translation in view pixels, so
        // transX and transY are the on-screen top-left corner.
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
        if (listener != null) {
            listener.onMove();
        }
    }

    // Zoom by factor around (fx, fy), clamped to MIN_ZOOM..MAX_ZOOM.
    private void zoomBy(float factor, float fx, float fy) {
        if (getDrawable() == null) {
            return;
        }
        // Example: zoom 3.5 times factor 1.5 would be 5.25, which is clamped to 4, so the
        // effective f is 4 / 3.5, about 1.14.
        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        float f = newZoom / zoom;
        // Scales the distance from the focus point to the top-left by f, so the image point under
        // the fingers stays put. For example, fx 500, transX 100 and f 2 give 500 - 400 * 2 =
        // -300.
        transX = fx - (fx - transX) * f;
        transY = fy - (fy - transY) * f;
        zoom = newZoom;
        // Clamping afterwards can shift the image away from the focus point near the edges.
        clampTranslation();
        applyMatrix();
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // At zoom 1, or when the image is no wider than the view, it reports no horizontal scroll,
        // so the parent may take horizontal swipes.
        if (zoom <= MIN_ZOOM || imageWidth() <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            return transX < -EDGE_SLOP;               // left edge not reached
        }
        return transX + imageWidth() > getWidth() + EDGE_SLOP; // right edge
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below already reflects a pinch that
        // this event starts.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                // At zoom 1 the parent keeps the right to intercept, so a swipe can move it
                // instead of this view.
                if (zoom > MIN_ZOOM) {
                    disallowParentIntercept(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex gives -1 once the tracked pointer is gone; max falls back to
                // the first pointer.
                int index = Math.max(0, event.findPointerIndex(activePointerId));
                float x = event.getX(index);
                float y = event.getY(index);
                if (zoom > MIN_ZOOM && !scaleDetector.isInProgress()
                        && event.getPointerCount() == 1) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // Let the pager take over when dragged against an edge
                    boolean atEdge = (dx > 0 && !canScrollHorizontally(-1))
                            || (dx < 0 && !canScrollHorizontally(1));
                    // Example: at the left edge transX is 0, so a drag to the right (dx > 0) finds
                    // canScrollHorizontally(-1) false, atEdge becomes true, and the parent may
                    // intercept again.
                    disallowParentIntercept(!atEdge);
                    transX += dx;
                    transY += dy;
                    clampTranslation();
                    applyMatrix();
                }
                // Updated even when no drag happened, so the first drag after a pinch starts from
                // the current finger position rather than jumping.
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Continue dragging with a remaining finger
                int up = event.getActionIndex();
                if (event.getPointerId(up) == activePointerId) {
                    // Picks pointer 0 or 1, whichever did not lift, and restarts the drag from its
                    // position.
                    int other = up == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Returning true for every event, including DOWN, keeps the following events of the
        // gesture coming to this view.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale factor is relative to the previous scale event, so successive events
            // multiply into zoom.
            zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            if (zoom > MIN_ZOOM) {
                disallowParentIntercept(true);
            }
            return true;
        }
    }
}
