package com.ixmerel.tools.widget.photoview.gesture;

/**
 * A detector that hands touch events on to an {@link OnGestureListener} as drags, flings and scales.
 */
public interface GestureDetector extends uk.co.senab.photoview.gestures.GestureDetector {

    boolean isInProgress();
}
