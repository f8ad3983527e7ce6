package com.eltevio.dgc.activity;

import com.eltevio.dgc.activity.basic.PagedListActivity;
import com.eltevio.dgc.adapter.HotPostsAdapter2;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

import selnotia.zbzq.R;

/**
 * A user's posts (the extra "to_uid"), page by page.
 */
public class TopicsActivity extends PagedListActivity<PostsCollectionApi> {
    private HotPostsAdapter2 postsAdapter;

    public TopicsActivity() {
        super(PostsCollectionApi.class);
    }

    @Override
    protected void initView() {
        postsAdapter = new HotPostsAdapter2(this);
        initList(getString(R.string.oc_me_my_topic), postsAdapter);
    }

    @Override
    protected void initData() {
        loadPage(R.string.user_topics_url, "uid", getIntent().getStringExtra("to_uid"));
    }

    @Override
    protected boolean showPage(PostsCollectionApi api, boolean firstPage) {
        if (firstPage) {
            postsAdapter.setData(api.getList(), api.getAct_flag());
        } else {
            postsAdapter.addData(api.getList(), api.getAct_flag());
        }
        return !api.isNot_have();
    }
}
