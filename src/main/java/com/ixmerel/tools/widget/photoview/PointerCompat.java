package com.ixmerel.tools.widget.photoview;

/**
 * The pointer index of a MotionEvent's action, as PhotoView's Compat works it out.
 */
public class PointerCompat extends uk.co.senab.photoview.Compat {
}
