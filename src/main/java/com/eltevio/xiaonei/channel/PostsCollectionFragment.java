/*
 * Lists hot posts in a pull-to-refresh XListView, 20 per page. initView wires up the list, the
 * adapter and item clicks, then starts the first load. onRefresh and onLoadMore move page and
 * isRefreshing. PostsCollectionCallback reads those fields back to decide between replacing and
 * appending, and to step page back after a failed load more.
 */
package com.eltevio.xiaonei.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.http.HttpRequest;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

/**
 * 热门帖子列表
 */
public class PostsCollectionFragment extends BaseFragment implements XListView.IXListViewListener{

    XListView listView;

    BaseListAdapter<PostsSimpleInfo, ActFlag> adapter;

    boolean isRefreshing = true;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.posts_collection, container, false);
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.posts_collection_lv);
        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        adapter = BaseListAdapter.create(getActivity());
        listView.setAdapter(adapter);
        // The first request runs here with the loading indicator; isRefreshing is still true, so
        // its result replaces the list.
        loadPosts(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new PostClickListener(this));
    }

    private final int pageSize = 20;
    int page = 0;

    private void loadPosts(boolean showLoading){
        String kindId = getActivity().getString(R.string.ibg_kind);
        String url = ImageUrls.getUrl(getHostActivity(), R.string.hot_posts2);
        HttpRequest httpRequest = new HttpRequest(new PostsCollectionCallback(this));
        httpRequest.init(getActivity(), showLoading, isRefreshing);
        // begin is an item offset: page 3 at 20 per page asks from item 60, with plen 20. The
        // other parameters fix a 30-day window and request images, flags and whs.
        httpRequest.post(url, true, "app_kind",kindId , "day",30, "flag", "",
        "begin",(page * pageSize),"plen",pageSize,"need_imgs", "yes", "need_flag",true,"need_whs","yes");
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefreshing = true;
        // Load more stays off until the callback's response handling turns it back on.
        listView.setPullLoadEnable(false);
        loadPosts(false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; PostsCollectionCallback.onFailure steps it back
        // if this load fails.
        page ++;
        isRefreshing = false;
        loadPosts(false);
    }
}
