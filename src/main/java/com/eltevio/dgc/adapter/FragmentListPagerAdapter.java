/*
 * Pages through a caller-owned list of fragments and lets one page be swapped in place.
 */
package com.eltevio.dgc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 数据源
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter的数据集合
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Puts another fragment at that page; the pager shows it at once. */
    public void replaceItem(int position, Fragment fragment) {
        fragments.set(position, fragment);
        notifyDataSetChanged();
    }

    /**
     * Ids follow fragment identity, so a replaced page gets a new id and the fragment manager does
     * not reuse the fragment stored under the old one.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    /**
     * A fragment no longer in the list reports POSITION_NONE, which makes the pager drop it after
     * replaceItem; fragments still present keep their index.
     */
    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
