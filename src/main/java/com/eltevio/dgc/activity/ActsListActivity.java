package com.eltevio.dgc.activity;

import android.widget.ListView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.ActsAdapter;
import com.eltevio.dgc.entity.ActsInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The posts the user ("to_uid") has collected; each can be deleted from the list.
 */
public class ActsListActivity extends BaseFragmentActivity {

    static class ActsApi extends ResultApi {
        List<ActsInfo> list;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_me_my_collect));
    }

    @Override
    protected void initData() {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ActsApi api = new Gson().fromJson(response.result, ActsApi.class);
                if (api.isRet()) {
                    ((ListView) findViewById(R.id.x_list_view)).setAdapter(new ActsAdapter(ActsListActivity.this, api.list));
                } else {
                    showToast("" + api.getMsg());
                }
            }
        }).post(ImageUrls.getUrl(this, R.string.bbs_acts_url), false, "uid", getIntent().getStringExtra("to_uid"));
    }
}
