/*
 * Runnable that HotFragment posts with a delay to make its adapter redraw through
 * notifyDataSetChanged.
 */
package com.eltevio.xiaonei.channel;

class NotifyAdapterRunnable2 implements Runnable {
    final HotFragment fragment;

    NotifyAdapterRunnable2(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
