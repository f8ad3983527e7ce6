/*
 * Paged, pull-to-refresh list of wallet notices. The title depends on whether the build constant
 * contains "qin" and whether a "from" extra is present. initData loads page 0 with a loading
 * indicator. onRefresh and onLoadMore adjust pageIndex and firstLoad before calling loadTips, and
 * WalletTipsCallback handles each response. deleteTip posts a single message id, and
 * DeleteTipCallback handles the reply.
 */
package com.eltevio.dgc.activity.wallet;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.wallet.WalletTipsAdapter;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

/**
 * Module: 资产模块 消息
 */
public class WalletTipsActivity extends BaseFragmentActivity implements XListView.IXListViewListener {

    private OCTitleLayout titleLayout;
    XListView listView;
    WalletTipsAdapter tipsAdapter;

    /**
     * Passed to HttpRequest.init alongside the loading flag; it is true for page 0 and false for
     * later pages.
     */
    boolean firstLoad = true;
    int pageIndex = 0;

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {

        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        listView = (XListView) findViewById(R.id.x_list_view);
        if (Constants.XQ_INNER_VER.contains("qin")
                && getIntent().getStringExtra("from") == null) {
            titleLayout.setTitleText(getString(R.string.xn_wallet_message));
        } else {
            titleLayout.setTitleText(getString(R.string.oc_wallet_tips));
        }
        tipsAdapter = new WalletTipsAdapter(this);
        listView.setAdapter(tipsAdapter);
        listView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        loadTips(true);
    }

    private void loadTips(boolean showLoading) {
        String url = ImageUrls.getUrl(getContext(), R.string.wallet_tips_url);
        HttpRequest request = new HttpRequest(new WalletTipsCallback(this));
        request.init(this, showLoading, firstLoad);
        // Page size is fixed at 10, so index is pageIndex * 10; page 3 sends index 30 and size 10.
        request.post(url, false, "app_kind", getString(R.string.ibg_kind), "index", pageIndex * 10,
                "size", 10);
    }

    public void deleteTip(String msgId) {
        String url = ImageUrls.getUrl(this, R.string.wallet_tips_delete_url);
        HttpRequest request = new HttpRequest(new DeleteTipCallback(this));
        // Only msg_id is posted; the list itself is not changed here.
        request.post(url, false, "msg_id", msgId);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        firstLoad = true;
        // Load-more is turned off while the list restarts from page 0.
        listView.setPullLoadEnable(false);
        loadTips(false);
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        firstLoad = false;
        loadTips(false);
    }
}
