package com.eltevio.dgc.activity;

import com.eltevio.dgc.activity.basic.PagedListActivity;
import com.eltevio.dgc.adapter.VisitorAdapter;
import com.eltevio.dgc.entity.VisitorInfo;
import com.eltevio.dgc.entity.api.ResultApi;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The visitors of a user's page ("to_uid"), or of a post (from = "lbbs_post", kind_id = the post),
 * the last first, each with the time of the visit.
 */
public class VisitorInfoListActivity extends PagedListActivity<VisitorInfoListActivity.VisitorsApi> {
    private VisitorAdapter visitorAdapter;

    static class VisitorsApi extends ResultApi {
        boolean not_have;
        List<VisitorInfo> list;
    }

    public VisitorInfoListActivity() {
        super(VisitorsApi.class);
    }

    @Override
    protected void initView() {
        visitorAdapter = new VisitorAdapter(this, 1);
        initList(getString(R.string.oc_me_my_visitor), visitorAdapter);
    }

    @Override
    protected void initData() {
        boolean ofPost = "lbbs_post".equals(getIntent().getStringExtra("from"));
        loadPage(R.string.user_visitors_url,
                ofPost ? "post_id" : "to_uid", ofPost ? getIntent().getStringExtra("kind_id") : getIntent().getStringExtra("to_uid"));
    }

    @Override
    protected boolean showPage(VisitorsApi api, boolean firstPage) {
        if (firstPage) {
            visitorAdapter.setVisitors(api.list);
        } else {
            visitorAdapter.addVisitors(api.list);
        }
        return !api.not_have;
    }
}
