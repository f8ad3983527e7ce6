/*
 * Scroll listener for PostWaterfallFragment's waterfall list that tells the adapter to hide its
 * cached views when the user starts a touch scroll; other scroll states and scroll positions are
 * ignored.
 */
package com.eltevio.dgc.fragment;

import com.ixmerel.tools.widget.waterfallflow.PLA_AbsListView;

class WaterfallScrollListener implements PLA_AbsListView.OnScrollListener
{
    final PostWaterfallFragment owner;

    WaterfallScrollListener(PostWaterfallFragment owner)
    {
        this.owner = owner;
    }

    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
            owner.adapter.hideCachedViews();
    }

    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
