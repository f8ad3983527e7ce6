package com.eltevio.dgc.activity.wallet;

import com.eltevio.dgc.activity.basic.PagedListActivity;
import com.eltevio.dgc.entity.WithDrawRecordInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.wallet.WithDrawRecordAdapter;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The user's withdrawals, newest first; a row opens its steps.
 */
public class WithDrawRecordActivity extends PagedListActivity<WithDrawRecordActivity.RecordsApi> {
    private WithDrawRecordAdapter recordAdapter;

    static class RecordsApi extends ResultApi {
        boolean not_have;
        List<WithDrawRecordInfo> list;
    }

    public WithDrawRecordActivity() {
        super(RecordsApi.class);
    }

    @Override
    protected void initView() {
        recordAdapter = new WithDrawRecordAdapter(this);
        initList(getString(R.string.oc_withdraw_record), recordAdapter);
    }

    @Override
    protected void initData() {
        loadPage(R.string.wallet_withdraw_records_url);
    }

    @Override
    protected boolean showPage(RecordsApi api, boolean firstPage) {
        if (firstPage) {
            recordAdapter.setData(api.list);
        } else {
            recordAdapter.appendData(api.list);
        }
        return !api.not_have;
    }
}
