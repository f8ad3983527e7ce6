/*
 * Discover page of the home pager. lazyLoad posts the discover request, and DiscoverCallback fills
 * the DiscoverAdapter with the returned list. Pull refresh and load-more are both turned off, so
 * lazyLoad is the only path that fetches data.
 */
package com.eltevio.dgc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.xiaonei.adapter.DiscoverAdapter;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

public class PostsCollectionFragment extends BaseFragment implements XListView.IXListViewListener{

    DiscoverAdapter adapter;
    private XListView listView;

    public PostsCollectionFragment() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.posts_collection,container,false);
    }

    @Override
    public void initView(View v) {
        listView = (XListView) v.findViewById(R.id.posts_collection_lv);
        adapter = new DiscoverAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }
    @Override
    public void lazyLoad() {
        loadData(true,true);
    }

    private void loadData(boolean showProgress,boolean isRefresh){
        String url = ImageUrls.getUrl(getActivity(), R.string.xn_discover_url);
        // callback is a field initializer, so it exists before any load, and every request shares
        // the same DiscoverCallback.
        HttpRequest request = new HttpRequest(callback);
        request.init(getActivity(), showProgress, isRefresh);
        // Sends only app_kind, read from a string resource, with no paging parameters.
        request.post(url, false, "app_kind", getString(R.string.ibg_kind));
    }

    /**
     * Left empty because initView turns off both pull gestures.
     */
    @Override
    public void onRefresh() {

    }
    @Override
    public void onLoadMore() {


    }
    RequestCallback callback = new DiscoverCallback(this);
}
