/*
 * Shows the recommended-posts tab: a pull-to-refresh XListView whose header holds an
 * auto-scrolling image carousel above a paged list of posts. lazyLoad and onRefresh fire two
 * requests, one for a page of posts and one for the carousel slides, while onLoadMore fires only
 * the posts request. HotPostsCallback and HotImgsCallback read back the shared listView, adapter,
 * page and isRefreshing fields and push results into the list or into showSlides. Carousel
 * scrolling follows visibility and the lifecycle. EventBus events for login, post refresh and skin
 * changes either reload data or redraw the adapter after a delay.
 */
package com.eltevio.xiaonei.channel;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.MainImgsInfo;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.entity.event.PostsRefreshEvent;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.fragment.hot.HotPostsFragment;
import com.eltevio.dgc.widget.pager.ImgScrollLayout;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.xiaonei.adapter.RecommendPostsAdapter;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.widget.listview.XListView;

import de.greenrobot.event.EventBus;

import selnotia.util.ScreenUtil;
import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热闻推荐
 */

public class HotFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Static, so one Handler is shared by every HotFragment instance; in this class it only posts
     * the delayed adapter redraw.
     */
    private static Handler handler = new Handler();
    XListView listView;

    private ImgScrollLayout mImgScrollLayout; //头部轮播广告
    private View header;
    private int imgScrollHeight;//轮播图片的高度

    BaseListAdapter<PostsSimpleInfo, ActFlag> adapter;

    /**
     * Read by HotPostsCallback to choose between replacing the list (true) and appending a page
     * (false); it starts true so the first load replaces.
     */
    boolean isRefreshing = true;

    /**
     * Becoming hidden while added and resumed posts a PindaoListEvent; any other call made while
     * resumed and added schedules an adapter redraw. The carousel null check is needed because the
     * hint can be set before initView has created the carousel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ExceptionLogger.debug(isAdded() + "---isAdded()----" + isResumed() + ":isVisibleToUser" + isVisibleToUser);
        //轮播图片控制
        if (mImgScrollLayout != null) {
            if (isVisibleToUser) {
                mImgScrollLayout.startAutoScroll();
            } else {
                mImgScrollLayout.stopAutoScroll();
            }
        }
        if (!isVisibleToUser && isAdded() && isResumed()) {
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
        } else if (isResumed() && isAdded()) {
            notifyDataChanged();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_hot, container, false);
    }


    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.x_list_view);
        // The carousel header is inflated without a parent so showSlides can later add it to the
        // list or remove it.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_hot_imgscroll, null);
        mImgScrollLayout = (ImgScrollLayout) header.findViewById(R.id.img_scroll_layout);
        // The height is one third of the screen width; for example, a 1080 px wide screen gives a
        // 360 px tall carousel.
        imgScrollHeight = ScreenUtil.getScreenWidth(getActivity()) / 3;
        mImgScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgScrollHeight));
        listView.addHeaderView(header);
        adapter = new RecommendPostsAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
    }

    /**
     * The first load shows the loading indicator for both requests; isRefreshing is still true
     * here, so the posts result replaces the list.
     */
    @Override
    public void lazyLoad() {
        loadRecommend(true);
        loadTopPosts(true);
    }



    /**
     * The server is asked by offset, not by page number: index = page * pageSize, so page 2
     * requests items 20 to 29 with size 10.
     */
    private void loadRecommend(boolean showLoading) {
        String url = ImageUrls.getUrl(getActivity(), R.string.xn_tab_recommend_url);
        HttpRequest httpRequest = new HttpRequest(new HotPostsCallback(this));
        httpRequest.init(getActivity(), showLoading, isRefreshing);
        httpRequest.post(url, false, "ibg_kind", getHostActivity().getString(R.string.ibg_kind), "need_img", true,
                "need_imgs", true, "index", page * this.pageSize, "size", this.pageSize);
    }

    @Override
    public void onResume() {
        // A non-null adapter is used as the sign that initView has run, which means
        // mImgScrollLayout exists.
        if (adapter != null) {
            mImgScrollLayout.startAutoScroll();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            mImgScrollLayout.stopAutoScroll();
        }
        super.onStop();
    }

    /**
     * Fetches the carousel slides; HotImgsCallback passes the result to showSlides.
     */
    private void loadTopPosts(boolean isShow) {
        String url = ImageUrls.getUrl(getHostActivity(), R.string.huashuo_main_tj_post_url);
        HttpRequest request = new HttpRequest(new HotImgsCallback(this));
        request.init(getActivity(), isShow, isRefreshing);
        request.post(url, false, "s_ibg_kind", getHostActivity().getString(R.string.ibg_kind));
    }



    /**
     * Adds the header when there are slides, and removes it when the list is null or empty, so an
     * empty response hides the carousel. A header count of 1 or less is treated as "carousel
     * absent" and 2 or more as "present", so the list is expected to hold one other header.
     */
    void showSlides(List<MainImgsInfo> slides) {
        ExceptionLogger.error("xListView.getHeaderViewsCount():" + listView.getHeaderViewsCount());
        if (listView != null) {
            try {
                if (slides != null && slides.size() != 0) {
                    if (listView.getHeaderViewsCount() <= 1) {
                        listView.addHeaderView(header);
                    }
                    // Titles and image ids are built in parallel, index for index; the + "" turns
                    // a null subject into the text "null" instead of adding null.
                    List<String> images = new ArrayList<>();
                    List<String> title = new ArrayList<>();
                    for (int i = 0; i < slides.size(); i++) {
                        title.add(slides.get(i).getSubject() + "");
                        images.add(slides.get(i).getImg_id());
                    }
                    if (slides.size() > 0)
                        mImgScrollLayout.setImages(slides, title, images);
                } else {
                    if (listView.getHeaderViewsCount() >= 2) {
                        listView.removeHeaderView(header);
                    }
                }
            } catch (Exception e) {
                // The exception is logged and swallowed, so a bad slide list leaves the post list
                // usable.
                ExceptionLogger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Zero-based page of the post list. onRefresh and PostsRefreshEvent reset it, and onLoadMore
     * increments it.
     */
    int page = 0;
    private final int pageSize = 10;

    @Override
    public void onRefresh() {
        page = 0;
        isRefreshing = true;
        // Load more stays off during a refresh; HotPostsCallback turns it back on when a response
        // arrives.
        listView.setPullLoadEnable(false);
        loadTopPosts(false);
        loadRecommend(false);
    }

    @Override
    public void onLoadMore() {
        // Only the posts are paged and the carousel is not reloaded; isRefreshing false makes the
        // callback append.
        page ++;
        isRefreshing = false;
        loadRecommend(false);
    }

    /**
     * 当 fragment销毁时解除注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //登录状态变化时重新加载推荐数据
    public void onEventMainThread(LoginStatusEvent statusEvent) {
        if (isAdded() && !isDetached()) {
            isRefreshing = true;
            loadRecommend(true);
        }
    }

    /**
     * 帖子操作列表刷新
     */
    public void onEventMainThread(PostsRefreshEvent refreshEvent) {

        // Only refresh events whose action names HotPostsFragment count. The page is reset here
        // because the login handler reused below sets isRefreshing and reloads, but does not touch
        // page.
        if (refreshEvent != null && refreshEvent.action.equals(HotPostsFragment.class.getName())) {
            page = 0;
            onEventMainThread(new LoginStatusEvent());
        }
    }




    public void onEventMainThread(SkinEvent e) {
        notifyDataChanged();
    }

    /**
     * 主要用于换肤时adapter 刷新
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            // The redraw is deferred 300 ms through the shared static handler;
            // NotifyAdapterRunnable2 then calls notifyDataSetChanged on this fragment's adapter.
            handler.postDelayed(new NotifyAdapterRunnable2(this), 300);
        }
    }
}
