package com.ixmerel.tools.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollerTouchDetector extends BaseScroller {

	public ScrollerTouchDetector(Context context) {
        super(context);
    }

    @Override
	public boolean isInProgress() {
        // computeScrollOffset also advances the scroller; true while the motion is still running.
        return scroller.computeScrollOffset();
    }
}
