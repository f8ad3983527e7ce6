/*
 * Keeps ChannelFragment's tab strip in step with its pager: the indicator follows the scroll, the
 * selected tab text changes colour, and selecting page 1 puts the featured fragment into that
 * slot.
 */
package com.eltevio.xiaonei.channel;

import android.support.v4.view.ViewPager;

class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChannelFragment channelFragment;

    ChannelPageChangeListener(ChannelFragment channelFragment) {
        this.channelFragment = channelFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        channelFragment.topTabLayout.moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        channelFragment.topTabLayout.setTVColor(position);

        if (position == 1) {
            // Runs on every selection of page 1, always passing the same fragment instance.
            channelFragment.pagerAdapter.replaceItem(position, channelFragment.featuredFragment);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
