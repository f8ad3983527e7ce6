package com.ixmerel.tools.widget.photoview.gesture;

/**
 * Drag, fling and scale, as PhotoView's gesture listener has them.
 */
public interface OnGestureListener extends uk.co.senab.photoview.gestures.OnGestureListener {
}
