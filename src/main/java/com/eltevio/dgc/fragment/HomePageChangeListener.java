/*
 * Page-change listener that HomeFragment attaches to its ViewPager; all three callbacks are empty,
 * so scrolling, selection and state changes have no effect.
 */
package com.eltevio.dgc.fragment;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener
{
    final HomeFragment owner;

    HomePageChangeListener(HomeFragment owner)
    {
        this.owner = owner;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
    }

    public void onPageScrollStateChanged(int state)
    {
    }
}
