/*
 * Two-page pager screen: it finds the tab strip in the host activity's layout and wires it to a
 * ViewPager holding a SectionFragment and a ChannelPostsFragment. ChannelPageChangeListener swaps
 * page 1 for a FeaturedChannelFragment when that page is selected. Visibility hints are forwarded
 * to the current page. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.eltevio.xiaonei.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltevio.dgc.ChannelPostsFragment;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.FragmentListPagerAdapter;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.fragment.SectionFragment;
import com.eltevio.xiaonei.widget.ChannelTopTabLayout;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 本社区频道页面
 */
public class ChannelFragment extends BaseFragment {
    ChannelTopTabLayout topTabLayout;
    FragmentListPagerAdapter pagerAdapter;
    FeaturedChannelFragment featuredFragment;

    private ViewPager viewPager;
    private LinearLayout rootLayout;
    /**
     * Page to open once the tabs are built; only the value 1 has an effect, selecting the second
     * page.
     */
    private int initialTab = 0;

    public void setInitialTab(int initialTab) {
        this.initialTab = initialTab;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ExceptionLogger.debug("Channel:" + isVisibleToUser);
        // The pager may not exist yet; exceptions from looking up or notifying the current page
        // are ignored so the hint still reaches super.
        if (pagerAdapter != null && viewPager != null) {
            try {
                pagerAdapter.getItem(viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
            } catch (Exception e) {
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.xn_channel_layout, container, false);
        initTabs();
        return rootLayout;
    }

    /**
     * Runs inside onCreateView, so it needs an attached activity whose layout already holds the
     * top tab layout; otherwise the pager and tabs stay unset and the null-checked callers do
     * nothing.
     */
    private void initTabs() {
        if (getActivity() == null)
            return;
        View activityView = getActivity().findViewById(R.id.main_top_tab_layout);
        if (activityView == null)
            return;
        topTabLayout = (ChannelTopTabLayout) activityView.findViewById(R.id.channel_top_tab_layout);
        viewPager = (ViewPager) rootLayout.findViewById(R.id.viewpager);

        viewPager.setPageMargin(20);
        // A limit of 2 keeps both of the two pages created while swiping.
        viewPager.setOffscreenPageLimit(2);
        topTabLayout.setItemClick(viewPager);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SectionFragment());
        fragments.add(new ChannelPostsFragment());

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Created now but only put into the pager when page 1 is selected.
        featuredFragment = new FeaturedChannelFragment();
        viewPager.addOnPageChangeListener(new ChannelPageChangeListener(this));

        // Comes after the adapter and listener are set, so moving to page 1 fires onPageSelected
        // and swaps in the featured fragment.
        if (initialTab == 1)
            selectChannelTab();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void selectChannelTab() {
        if (viewPager != null)
            viewPager.setCurrentItem(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset the support library's private child fragment manager
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            ExceptionLogger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.error(e.getMessage(), e);
        } catch (Throwable e) {
            ExceptionLogger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus needs at least one onEvent method on a registered subscriber, or register throws,
     * so this handler exists even though it is empty.
     */
    public void onEventMainThread(SkinEvent event) {
    }

}
