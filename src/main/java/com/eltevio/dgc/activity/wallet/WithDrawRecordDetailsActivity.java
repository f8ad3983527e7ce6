package com.eltevio.dgc.activity.wallet;

import android.widget.ListView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.WithdrawDetailsEntity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.wallet.WithDrawRecordAdapter;
import com.eltevio.dgc.wallet.WithdrawDetailsAdapter;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import java.util.List;

import selnotia.zbzq.R;

/**
 * One withdrawal's steps (its draw id under WithDrawRecordAdapter's name).
 */
public class WithDrawRecordDetailsActivity extends BaseFragmentActivity {
    private WithdrawDetailsAdapter detailsAdapter;

    static class DetailsApi extends ResultApi {
        List<WithdrawDetailsEntity> list;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_withdraw_record));
        detailsAdapter = new WithdrawDetailsAdapter(this);
        ((ListView) findViewById(R.id.x_list_view)).setAdapter(detailsAdapter);
    }

    @Override
    protected void initData() {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                DetailsApi api = new Gson().fromJson(response.result, DetailsApi.class);
                if (api.isRet()) {
                    detailsAdapter.setData(api.list);
                } else {
                    showToast("" + api.getMsg());
                }
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_withdraw_details_url), false,
                "draw_id", getIntent().getStringExtra(WithDrawRecordAdapter.class.getName()));
    }
}
