/*
 * Adds pinch zoom, panning and double-tap reset to an image view by switching it to the MATRIX
 * scale type on the first pinch. The image matrix the old scale type produced is copied as the
 * starting point, and its x scale is kept as the base, so zoom stays between 1× and 4× the
 * original fit. Panning works only while zoomed. A double tap restores the remembered scale type,
 * which lays the image out as before.
 */
package com.bridalix.android.library.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom (pinch, up to 4×) and pan; a double tap returns to the scale
 * type it was shown with.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues, reused so that no array is allocated on each gesture
     * frame.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Holds the scale type from before the first pinch; it is non-null only after zoomBy has
     * switched to MATRIX, and resetZoom clears it.
     */
    private ScaleType restScaleType;
    /**
     * The x scale of the image matrix when zooming began; every zoom is clamped between baseScale
     * and 4 × baseScale.
     */
    private float baseScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Returning false when not zoomed leaves the drag unused; dx and dy are the
                // previous position minus the current one, so negating them moves the image with
                // the finger.
                if (!isZoomed()) {
                    return false;
                }
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }
        });
    }

    /**
     * @return true once the image is shown larger than it was at rest
     */
    public boolean isZoomed() {
        // The 1% margin keeps rounding left after pinching back down to the base scale from
        // counting as zoomed.
        return getScaleType() == ScaleType.MATRIX && currentScale() > baseScale * 1.01f;
    }

    public void resetZoom() {
        // Does nothing before any pinch; after a reset, the next pinch captures the scale type and
        // matrix again.
        if (restScaleType != null) {
            setScaleType(restScaleType);
            restScaleType = null;
        }
    }

    void zoomBy(float factor, float focusX, float focusY) {
        // Without a drawable there is no image to scale, so the pinch is ignored.
        if (getDrawable() == null) {
            return;
        }
        // The first pinch copies the matrix the current scale type produced, so the switch to
        // MATRIX shows no jump.
        if (getScaleType() != ScaleType.MATRIX) {
            restScaleType = getScaleType();
            matrix.set(getImageMatrix());
            baseScale = currentScale();
            setScaleType(ScaleType.MATRIX);
        }
        // Example: base 0.5, current 1.0 and factor 3 want 3.0, which is clamped to 2.0, so
        // applied = 2.0 / 1.0 = 2, scaled around the pinch focus.
        float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, currentScale() * factor));
        float applied = target / currentScale();
        matrix.postScale(applied, applied, focusX, focusY);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pan belongs to the image, not to a surrounding pager.
        if (getParent() != null) {
            // This runs on every event, so the parent can intercept again once the image is back
            // at base scale and only one finger is down.
            getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        }
        // Consuming every event keeps both detectors receiving the whole gesture.
        return true;
    }
}
