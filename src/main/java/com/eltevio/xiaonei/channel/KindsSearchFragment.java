/*
 * Channel search list: setKeyword stores the search title and passes it to the adapter, loadData
 * posts it with ten results per page, and KindsSearchCallback fills the adapter. Items given
 * through setItems are shown only when lazyLoad runs.
 */
package com.eltevio.xiaonei.channel;

import android.view.View;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.xiaonei.adapter.ChannelSearchAdapter;

import selnotia.zbzq.R;

import java.util.List;

public class KindsSearchFragment extends BaseListFragment<PindaoInfo> {

    ChannelSearchAdapter adapter;
    private String searchTitle = "";
    private List<PindaoInfo> items;

    @Override
    public void loadData() {
        String url = ImageUrls.getUrl(getActivity(), R.string.xn_kinds_search_url);
        KindsSearchCallback callback = new KindsSearchCallback(this);
        HttpRequest request = new HttpRequest(callback);
        // begin is pageIndex × 10, so the second page, index 1, starts at 10.
        request.post(url, false, "title", searchTitle, "app_kind", getString(R.string.ibg_kind)
                , "begin", pageIndex * 10, "plen", 10);
    }

    @Override
    public void setItems(List<PindaoInfo> items) {
        this.items = items;
    }

    @Override
    public void setKeyword(String keyword) {
        searchTitle = keyword;
        // The adapter exists only after initView, which hands it the stored keyword, so a call
        // made earlier is not lost.
        if (adapter != null)
            adapter.setKeyword(searchTitle);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        adapter = new ChannelSearchAdapter(getActivity());
        adapter.setKeyword(searchTitle);
        listView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        adapter.setData(items);
    }
}
