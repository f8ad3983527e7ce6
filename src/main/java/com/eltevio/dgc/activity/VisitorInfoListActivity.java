package com.eltevio.dgc.activity;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.VisitorAdapter;
import com.eltevio.dgc.entity.VisitorInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.widget.listview.XListView;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The visitors of a user's page ("to_uid"), or of a post (from = "lbbs_post", kind_id = the post),
 * the last first, each with the time of the visit.
 */
public class VisitorInfoListActivity extends BaseFragmentActivity implements XListView.IXListViewListener {
    private XListView listView;
    private VisitorAdapter visitorAdapter;
    private int pageIndex = 0;

    static class VisitorsApi extends ResultApi {
        boolean not_have;
        List<VisitorInfo> list;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_me_my_visitor));
        listView = (XListView) findViewById(R.id.x_list_view);
        listView.setXListViewListener(this);
        visitorAdapter = new VisitorAdapter(this, 1);
        listView.setAdapter(visitorAdapter);
    }

    @Override
    protected void initData() {
        boolean ofPost = "lbbs_post".equals(getIntent().getStringExtra("from"));
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                listView.stopRefresh();
                listView.stopLoadMore();
                VisitorsApi api = new Gson().fromJson(response.result, VisitorsApi.class);
                if (!api.isRet()) {
                    listView.setDataError("" + api.getMsg());
                    return;
                }
                if (pageIndex == 0) {
                    visitorAdapter.setVisitors(api.list);
                } else {
                    visitorAdapter.addVisitors(api.list);
                }
                listView.setPullLoadEnable(!api.not_have);
            }
        }).post(ImageUrls.getUrl(this, R.string.user_visitors_url), false,
                ofPost ? "post_id" : "to_uid", ofPost ? getIntent().getStringExtra("kind_id") : getIntent().getStringExtra("to_uid"),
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
