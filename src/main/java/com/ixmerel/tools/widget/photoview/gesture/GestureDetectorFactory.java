package com.ixmerel.tools.widget.photoview.gesture;

import android.content.Context;
import android.os.Build;

/**
 * A factory class to help create appropriate implementations of Gesture Detectors depending on the
 * current device's SDK version.
 */
public final class GestureDetectorFactory {

	/**
	 * Cria instância da implementação do gesture detecter de acordo com os recursos do
	 * dispositivo.
	 * 
	 * @param context
	 *            the application's context
	 * @param listener
	 *            an object that has a {@link OnGestureListener} interface that the
	 *            new object needs to call when a gesture is detected.
	 * @return A newly created gesture detector for the given target.
	 */
	public static GestureDetector create(Context context, OnGestureListener listener) {
		// Below Eclair only single-pointer drags; from Eclair up to Froyo active-pointer tracking
		// is added; from Froyo on, pinch scaling through ScaleGestureDetector too.
		GestureDetector gd;
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            gd = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            gd = new ActivePointerGestureDetector(context);
        } else {
            gd = new ScalingGestureDetector(context);
        }
        // Set the listener, which allows the newly constructed object to 'listen' for gestures.
		gd.setOnGestureListener(listener);
		// The listener is set on every branch, so callers always get a ready detector.
		return gd;
    }
}
