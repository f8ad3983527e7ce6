package com.eltevio.dgc.activity.wallet;

import android.content.Intent;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.wallet.WalletAdapter;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.widget.listview.XListView;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The wallet (opened from the Me page with the extra "to_uid"): the user's currencies; a row opens
 * its points or balance, which answers 9000 once it has been shown again (the wallet then reloads).
 */
public class WalletActivity extends BaseFragmentActivity implements XListView.IXListViewListener {
    private XListView listView;
    private WalletAdapter walletAdapter;

    static class WalletsApi extends ResultApi {
        List<WalletEntity> list;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_me_my_wallet));
        listView = (XListView) findViewById(R.id.x_list_view);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        walletAdapter = new WalletAdapter(this);
        listView.setAdapter(walletAdapter);
    }

    @Override
    protected void initData() {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                listView.stopRefresh();
                WalletsApi api = new Gson().fromJson(response.result, WalletsApi.class);
                if (api.isRet()) {
                    walletAdapter.setData(api.list);
                } else {
                    listView.setDataError("" + api.getMsg());
                }
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_list_url), false, "app_kind", getString(R.string.ibg_kind));
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9000) {
            initData();
        }
    }
}
