/*
 * Posted with a delay by refreshAdapter; it tells the featured fragment's channel adapter that its
 * data changed.
 */
package com.eltevio.xiaonei.channel;

class NotifyAdapterRunnable implements Runnable {

    final FeaturedChannelFragment fragment;

    NotifyAdapterRunnable(FeaturedChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.postsAdapter.notifyDataSetChanged();
    }
}
