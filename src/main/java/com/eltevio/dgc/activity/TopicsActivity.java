package com.eltevio.dgc.activity;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.HotPostsAdapter2;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

/**
 * A user's posts (the extra "to_uid"), page by page.
 */
public class TopicsActivity extends BaseFragmentActivity implements XListView.IXListViewListener {
    private XListView listView;
    private HotPostsAdapter2 postsAdapter;
    private int pageIndex = 0;

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_me_my_topic));
        listView = (XListView) findViewById(R.id.x_list_view);
        listView.setXListViewListener(this);
        postsAdapter = new HotPostsAdapter2(this);
        listView.setAdapter(postsAdapter);
    }

    @Override
    protected void initData() {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                listView.stopRefresh();
                listView.stopLoadMore();
                PostsCollectionApi api = new Gson().fromJson(response.result, PostsCollectionApi.class);
                if (!api.isRet()) {
                    listView.setDataError("" + api.getMsg());
                    return;
                }
                if (pageIndex == 0) {
                    postsAdapter.setData(api.getList(), api.getAct_flag());
                } else {
                    postsAdapter.addData(api.getList(), api.getAct_flag());
                }
                listView.setPullLoadEnable(!api.isNot_have());
            }
        }).post(ImageUrls.getUrl(this, R.string.user_topics_url), false, "uid", getIntent().getStringExtra("to_uid"),
                "begin", pageIndex * 10, "plen", 10);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        initData();
    }
}
