package com.ixmerel.tools.widget.photoview.gesture;

import android.view.ScaleGestureDetector;

/**
 * Hands a pinch on to the detector's listener as a scale.
 */
public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScalingGestureDetector detector;

    public ScaleListener(ScalingGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float scaleFactor = scaleDetector.getScaleFactor();
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
