package com.ixmerel.tools.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch scaling on top of active-pointer drag tracking.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ScalingGestureDetector extends ActivePointerGestureDetector {

    protected final ScaleGestureDetector		scaleDetector;

	public ScalingGestureDetector(Context context) {
        super(context);

        ScaleListener mScaleListener = new ScaleListener(this);

        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
	public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event before drag handling, whatever super returns.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
