/*
 * Shows post search results through a PostsSearchAdapter that highlights by the current keyword.
 * Results can arrive two ways: setItems stores them and loadData shows them, or search fetches a
 * page that SearchResultCallback places into the adapter according to pageIndex.
 */
package com.eltevio.xiaonei.channel;

import android.view.View;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.xiaonei.adapter.PostsSearchAdapter;

import selnotia.zbzq.R;

import java.util.List;

public class SearchResultFragment extends BaseListFragment<PostsSimpleInfo> {

    private String keyword =  "";

    private List<PostsSimpleInfo> results;

    @Override
    public void setItems(List<PostsSimpleInfo> items) {
        this.results = items;
    }

    /**
     * The keyword is stored for initView to use, and is passed on immediately if the adapter
     * already exists.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if(null != adapter){
            adapter.setKeyword(keyword);
        }
    }

    PostsSearchAdapter adapter;

    @Override
    public void initView(View view) {
        super.initView(view);
        adapter = new PostsSearchAdapter(getActivity());
        adapter.setKeyword(keyword);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        adapter.setData(results, null);
    }

    @Override
    public void search() {
        String url = ImageUrls.getUrl(getActivity(), R.string.xn_posts_search_url);
        HttpRequest httpRequest = new HttpRequest(new SearchResultCallback(this));
        // Pages hold 10 items: begin = pageIndex * 10, so pageIndex 2 asks from item 20.
        httpRequest.post(url, false, "title",keyword,"app_kind", getString(R.string.ibg_kind), "begin",pageIndex * 10,"plen",10);
    }
}
