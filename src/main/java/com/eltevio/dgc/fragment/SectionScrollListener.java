package com.eltevio.dgc.fragment;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * Holds back the channel logos while the list flies, and loads them once it rests.
 */
class SectionScrollListener implements AbsListView.OnScrollListener {
    final SectionFragment fragment;

    SectionScrollListener(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(fragment).pauseRequests();
        } else {
            Glide.with(fragment).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
