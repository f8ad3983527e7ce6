package com.eltevio.dgc.activity.wallet;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.WithDrawRecordInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.wallet.WithDrawRecordAdapter;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.widget.listview.XListView;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The user's withdrawals, newest first; a row opens its steps.
 */
public class WithDrawRecordActivity extends BaseFragmentActivity implements XListView.IXListViewListener {
    private XListView listView;
    private WithDrawRecordAdapter recordAdapter;
    private int pageIndex = 0;

    static class RecordsApi extends ResultApi {
        boolean not_have;
        List<WithDrawRecordInfo> list;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_withdraw_record));
        listView = (XListView) findViewById(R.id.x_list_view);
        listView.setXListViewListener(this);
        recordAdapter = new WithDrawRecordAdapter(this);
        listView.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                listView.stopRefresh();
                listView.stopLoadMore();
                RecordsApi api = new Gson().fromJson(response.result, RecordsApi.class);
                if (!api.isRet()) {
                    listView.setDataError("" + api.getMsg());
                    return;
                }
                if (pageIndex == 0) {
                    recordAdapter.setData(api.list);
                } else {
                    recordAdapter.appendData(api.list);
                }
                listView.setPullLoadEnable(!api.not_have);
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_withdraw_records_url), false, "begin", pageIndex * 10, "plen", 10);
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
