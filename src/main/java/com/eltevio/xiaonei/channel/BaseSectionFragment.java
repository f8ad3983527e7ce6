/*
 * Base fragment for one section's posts list, shown inside a SectionListView that the owner must
 * pass to setListView before initView runs, or initView throws. bindInfo supplies the section data
 * and api object, and lazyLoad then fills the header and requests posts. The concrete subclass
 * decides the adapter and the request url. Each request sends page parameters built from
 * pageIndex. PostsResponseCallback reads the refreshing and showLoading flags set here to choose
 * between replacing and appending items, and whether to show a loading dialog.
 */
package com.eltevio.xiaonei.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.WaterfallFlowAdapter;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.xiaonei.adapter.PublicCirclePostsAdapter;
import com.eltevio.xiaonei.widget.ImgSectionFragment;
import com.eltevio.xiaonei.widget.SectionListView;
import com.eltevio.xiaonei.widget.SectionMainHeadLayout;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

public abstract class BaseSectionFragment extends BaseFragment implements SectionListView.OnLoadListener {
    SectionListView listView;
    BaseListAdapter postsAdapter;
    int pageIndex = 0;
    private SectionMainHeadLayout headLayout;
    /**
     * String resource id of the posts url; initView and reloadPosts may replace it.
     */
    private int postsUrlRes = R.string.new_bbs_posts;

    private PindaoInfo pindaoInfo;
    private SectionMainApi sectionMainApi;

    public void setListView(SectionListView sectionListView) {
        this.listView = sectionListView;
    }

    public void updateInfo(PindaoInfo info) {
        // Unlike bindInfo, pushes the new info straight into the header when it exists; headLayout
        // is null before initView.
        ExceptionLogger.verbose("info----:" + info.getId());
        this.pindaoInfo = info;
        if (headLayout != null) {
            this.headLayout.updatePindaoInfo(info);
        }
    }

    public void bindInfo(PindaoInfo info, SectionMainApi sectionMainApi) {
        ExceptionLogger.verbose("info----:" + info.getId());
        this.pindaoInfo = info;
        this.sectionMainApi = sectionMainApi;
    }

    /**
     * Read by PostsResponseCallback: true makes the next response replace the adapter's items,
     * false makes it append them.
     */
    boolean refreshing = true;
    /**
     * Read by PostsResponseCallback to show and hide a loading dialog around the request; only
     * reloadPosts sets it to true.
     */
    boolean showLoading = false;

    @Override
    public void initView(View view) {
        headLayout = new SectionMainHeadLayout(view.getContext());
        if (listView == null)
            throw new RuntimeException("Please called setListView() first !");
        listView.addHeaderLayout(headLayout);

        // the concrete subclass decides which adapter and which posts url are used
        if (this.getClass() == ImgSectionFragment.class) {
            postsAdapter = new WaterfallFlowAdapter(view.getContext());
            postsUrlRes = R.string.new_img_bbs_posts;
        } else if (this.getClass() == SectionListFragment.class) {
            postsAdapter = BaseListAdapter.create(view.getContext());
        } else {
            postsUrlRes = R.string.new_bbs_posts;
            postsAdapter = new PublicCirclePostsAdapter(view.getContext());
        }
        listView.setListAdapter(postsAdapter);
        listView.setOnLoadListener(this);
        listView.setStatusText(getResources().getString(R.string.oc_x_list_view_loading));
    }

    @Override
    public void lazyLoad() {
        // Nothing is shown until bindInfo has supplied both values; onRefresh comes back through
        // here later.
        if (this.pindaoInfo == null || this.sectionMainApi == null) {
            return;
        }
        headLayout.setPindaoInfo(this.pindaoInfo);
        headLayout.bindData(this.pindaoInfo, this.sectionMainApi);
        loadPosts();
    }

    public void reloadPosts(int postsUrlRes) {
        this.postsUrlRes = postsUrlRes;
        showLoading = true;
        refreshing = true;
        loadPosts();
    }

    private void loadPosts() {
        if (getActivity() == null) {
            return;
        }
        if (pindaoInfo == null) {
            return;//还没有获取到pindao的id 先等会吧
        }
        HttpClient2 client = new HttpClient2();
        RequestParams requestParams = new RequestParams();

        // Pages hold 20 posts, so begin is pageIndex × 20: pageIndex 2 asks for posts 40 to 59.
        // The GPS values are always sent as 0.
        requestParams.addParams("id", pindaoInfo.getId(), "gps_lng", 0, "gps_lat", 0,
                "begin", pageIndex * 20, "plen", 20,
                "need_imgs", "yes", "need_flag", true, "need_whs", "yes");
        String url = ImageUrls.getUrl(getActivity(), postsUrlRes);
        client.send(HttpRequest.HttpMethod.POST, url, requestParams, new PostsResponseCallback(this));
    }

    @Override
    public void onRefresh() {
        // Goes through lazyLoad rather than loadPosts, so the header is bound again as well as
        // page 0 being reloaded.
        pageIndex = 0;
        refreshing = true;
        showLoading = false;
        lazyLoad();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page; refreshing false makes the callback add the posts instead of
        // replacing them.
        pageIndex += 1;
        refreshing = false;
        showLoading = false;
        loadPosts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK carries an edited PindaoInfo under EditChannelActivity's
        // class name as key; when present it updates the header.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            PindaoInfo pindaoInfo = (PindaoInfo) data.getSerializableExtra(EditChannelActivity.class.getName());
            if (pindaoInfo != null) {
                updateInfo(pindaoInfo);
            }
        }
    }
}
