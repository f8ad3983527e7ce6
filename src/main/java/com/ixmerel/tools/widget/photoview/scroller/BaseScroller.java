package com.ixmerel.tools.widget.photoview.scroller;

import android.content.Context;
import android.widget.OverScroller;

import uk.co.senab.photoview.scrollerproxy.GingerScroller;

/**
 * PhotoView's fling scroller; a subclass tells whether a fling is still running.
 */
public abstract class BaseScroller extends GingerScroller {

    protected final OverScroller scroller;

    public BaseScroller(Context context) {
        super(context);
        scroller = mScroller;
    }

    public abstract boolean isInProgress();
}
