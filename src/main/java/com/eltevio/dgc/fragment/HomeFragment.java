/*
 * Home screen that hosts three child fragments (hot channel, posts collection and page) in a
 * ViewPager backed by a FragmentListPagerAdapter on the child fragment manager. It registers with
 * the default EventBus in onCreate and unregisters in onDestroy. It also passes its own visibility
 * hint on to the page currently showing. On detach it clears the Fragment base class's child
 * fragment manager field by reflection.
 */
package com.eltevio.dgc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltevio.dgc.PageFragment;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.FragmentListPagerAdapter;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.xiaonei.channel.HotFragment;
import com.eltevio.xiaonei.widget.MainTopTabLayout;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;
import selnotia.zbzq.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment{

    private LinearLayout rootLayout;
    private MainTopTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Hands the hint to the current page so it knows whether it is on screen; before onCreateView
     * both fields are null and only the super call runs, and any exception from the lookup is
     * swallowed.
     */
    @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            if (pagerAdapter != null&&viewPager != null) {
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_home, container, false);
        initViews();
        return rootLayout;
    }

    private void initViews() {
        tabLayout = (MainTopTabLayout) rootLayout.findViewById(R.id.home_top_tab_layout);
        viewPager = (ViewPager) rootLayout.findViewById(R.id.viewpager);
        viewPager.setPageMargin(20);
        // Keeps one page on each side of the current one, so with three pages all three stay alive
        // only while the middle page is showing.
        viewPager.setOffscreenPageLimit(1);
        List<Fragment> mFragments = new ArrayList<>();
        /**首页模块的数目*/
        mFragments.add(new HotFragment());
        mFragments.add(new PostsCollectionFragment());
        mFragments.add(new PageFragment());
        // The list order is the page order, with HotFragment at position 0.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),mFragments);
        viewPager.setAdapter(pagerAdapter);
        // Every callback of this listener is empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After the normal detach, sets the support Fragment's private mChildFragmentManager
            // field to null; if the field is missing or not accessible, the error is logged and
            // detach still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            ExceptionLogger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.error(e.getMessage(), e);
        } catch (Throwable ex) {
            ExceptionLogger.error(ex.getMessage(),ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives SkinEvent posts on the main thread; the empty body means they have no effect, but
     * it gives the registration a subscriber method.
     */
    public void onEventMainThread(SkinEvent event) {

    }
}
