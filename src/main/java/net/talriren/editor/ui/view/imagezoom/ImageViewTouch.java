/*
 * Adds pinch zoom and drag panning on top of the base view's suppMatrix: each gesture changes
 * suppMatrix, keepInView corrects it and applyMatrix shows the result. The scale detector sees
 * every event, but the scroll detector only sees events while no pinch is in progress, so a pinch
 * doesn't also pan. During a pinch only the upper end is capped, at MAX_SCALE; a scale below 1
 * lasts until the fingers lift and is then animated back over ANIMATION_MS. Turning scale off
 * resets suppMatrix and refuses touches.
 */
package net.talriren.editor.ui.view.imagezoom;

import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import net.talriren.editor.ui.view.imagezoom.easing.CubicEasing;
import net.talriren.editor.ui.view.imagezoom.easing.Easing;

/**
 * Pinch to zoom and drag to pan while scale is enabled. A pinch that ends below the fit eases back
 * to it; the image can't be panned away from the view.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    static final float MAX_SCALE = 4f;
    static final long ANIMATION_MS = 200;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Easing easing = new CubicEasing();
    private boolean scaleEnabled = true;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Only the upper end is capped; a scale below 1 stays until onScaleEnd.
                float scale = Math.min(getScale() * detector.getScaleFactor(), MAX_SCALE);
                zoomTo(scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (getScale() < 1f) {
                    animateZoomTo(1f, getWidth() / 2f, getHeight() / 2f);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports the previous minus the current position, so the distance
                // is negated to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
        if (!enabled) {
            suppMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            // Returning false lets the touch go to views beneath.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // The factor is relative to the current scale, e.g. going from 2 to 3 gives 1.5.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        keepInView();
    }

    private void animateZoomTo(float target, float focusX, float focusY) {
        float start = getScale();
        long startTime = SystemClock.uptimeMillis();
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // Clamping the elapsed time makes the last frame land exactly on the target.
                long now = Math.min(ANIMATION_MS, SystemClock.uptimeMillis() - startTime);
                // Each frame zooms to an absolute eased scale rather than by a step, so frames
                // that are skipped don't change where the zoom ends.
                zoomTo((float) easing.easeOut(now, start, target - start, ANIMATION_MS), focusX, focusY);
                if (now < ANIMATION_MS) {
                    postOnAnimation(this);
                }
            }
        });
    }

    // Centres the image along an axis where it is smaller than the view, and otherwise keeps its
    // edges from moving inside the view.
    private void keepInView() {
        RectF rect = getBitmapRect();
        // When getBitmapRect gives null, the matrix is applied without correction.
        if (rect != null) {
            suppMatrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                    correction(rect.top, rect.bottom, getHeight()));
        }
        applyMatrix();
    }

    /**
     * Along one axis: an image 500 wide in a 1000 view, starting at 100, gives (1000 - 500) / 2 -
     * 100 = 150; one 2000 wide starting at 50 gives -50; one from -1200 to 800 gives 200, pinning
     * its end to the view's edge.
     */
    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
