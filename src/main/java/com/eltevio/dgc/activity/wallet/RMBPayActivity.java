/*
 * Payment screen for a PointsPayApi order, passed as a Serializable extra keyed by the SuperLinkJS
 * class name. initView builds a two-entry payment choice list and a grey exchange button. initData
 * checks that the order's app_kind and uid match this app and device, then shows the loading
 * dialog and requests the points balance. PointsInfoCallback feeds showPointsInfo, which fills in
 * the texts and disables the balance choice when the balance is too low. Only then does it attach
 * ExchangeClickListener, so the button does nothing before the balance arrives. payOrder posts the
 * order, and onActivityResult forwards the result of any child screen to the caller.
 */
package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.wallet.GoodsAdapter;
import com.eltevio.dgc.entity.PayChoiceEntity;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.entity.api.PointsPayApi;
import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.widget.InnerListView;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class RMBPayActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;
    private TextView currentPointsText;
    private InnerListView innerListView;
    private TextView payPointsText;
    InnerListView payListView;
    ArrayAdapter choiceAdapter;
    List<PayChoiceEntity> choices;
    PointsPayApi payApi;

    LinearLayout exchangeLayout;
    LoadingDialog loadingDialog;

    /**
     * Index into choices of the selected payment option; it starts at -1, before any choice is
     * made.
     */
    int selectedIndex = -1;// 选中的序号

    private TextView nowText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_rmb_pay_layout);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initView() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText("余额支付");
        currentPointsText = (TextView) findViewById(R.id.points_exchange_current_points);
        innerListView = (InnerListView) findViewById(R.id.inner_list_view);
        payPointsText = (TextView) findViewById(R.id.points_exchange_pay_points);

        payListView = (InnerListView) findViewById(R.id.pay_inner_list_view);

        choices = new ArrayList<PayChoiceEntity>();
        // The balance entry must stay at index 0, because showPointsInfo disables it by that
        // position.
        PayChoiceEntity balanceChoice = new PayChoiceEntity(R.drawable.rmb_ico, "余额支付", "推荐已充值余额用户使用", true);
        choices.add(balanceChoice);
        PayChoiceEntity alipayChoice = new PayChoiceEntity(R.drawable.alipay_ico, "支付宝", "推荐支付宝用户使用",
                true);
        choices.add(alipayChoice);
        choiceAdapter = new PayChoiceAdapter(this, RMBPayActivity.this,
                android.R.layout.simple_list_item_single_choice, choices);
        payListView.setAdapter(choiceAdapter);
        payListView.setOnItemClickListener(new PayChoiceClickListener(this));

        exchangeLayout = (LinearLayout) findViewById(R.id.points_exchange_ll);
        nowText = (TextView) findViewById(R.id.points_exchange_now_tv);
        exchangeLayout.setBackgroundColor(0xffb5b5b6);
    }

    @Override
    protected void initData() {
        try {
            // A wrong extra type throws here. The error toast is then shown and initData returns
            // before any request is made.
            payApi = (PointsPayApi) getIntent().getSerializableExtra(
                    SuperLinkJS.class.getName());
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
            showToast(getString(R.string.oc_json_error));
            return;
        }
        // A missing order, a different app_kind or a uid other than this device's makes the screen
        // finish at once.
        if (payApi == null || !payApi.getApp_kind().equals(getString(R.string.ibg_kind))
                || !payApi.getUid().equals(AppPrefs.getInstance().getDeviceUdid())) {
            showToast("app_kind or uid error");
            finish();
            return;
        }
        // The dialog is shown before the request; this class does not dismiss it.
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        loadPointsInfo(payApi.getCurrency_id(), payApi.getCurrency_type());
    }

    private void loadPointsInfo(String currencyId, String currencyType) {
        String url = ImageUrls.getUrl(this, R.string.wallet_points_url);
        HttpRequest request = new HttpRequest(new PointsInfoCallback(this));
        request.post(url, false, "app_kind", getString(R.string.ibg_kind), "currency_id", currencyId,
                "currency_type", currencyType);
    }

    final void showPointsInfo(PointsApi pointsApi) {
        String currency_name = pointsApi.getCurrency_name();
        String unit;
        // For currency type "2", amounts use a fixed unit string; any other type uses the currency
        // name returned by the server.
        if (payApi.getCurrency_type().equals("2")) {
            unit = "元";
        } else {
            unit = currency_name;
        }
        String title = payApi.getDiy_title();
        // An empty or null custom title falls back to the currency name followed by a fixed
        // suffix.
        if (title == null || title.equals("")) {
            title = currency_name + "支付";
        }
        titleLayout.setTitleText(title);
        currentPointsText.setText(pointsApi.getSum() + unit);
        GoodsAdapter adapter = new GoodsAdapter(this, payApi.getList());
        innerListView.setAdapter(adapter);

        ((TextView) findViewById(R.id.points_exchange_goods_text_tv)).setText(payApi.getDiy_name());

        String hintString = payApi.getDiy_money();
        // An empty or null custom hint falls back to the resource hint followed by the currency
        // name.
        if (hintString == null || hintString.equals("")) {
            hintString = getString(R.string.oc_points_exchange_need_points_hint) + currency_name;
        }
        ((TextView) findViewById(R.id.points_exchange_need_points_hint_tv)).setText(hintString);
        payPointsText.setText(payApi.getIntegral() + unit);
        nowText.setText(payApi.getDiy_sure_text());

        try {
            // Balance and price are compared as doubles. For example, a sum of "30" against an
            // integral of "50" gives false for 30 >= 50, so the balance choice is disabled. A NaN
            // also disables it, because the comparison is negated. Text that does not parse
            // throws, which shows a toast and finishes the screen.
            if (!(Double.parseDouble(pointsApi.getSum()) >= Double.parseDouble(payApi.getIntegral()))) {
                choices.get(0).setIsCanChoice(false);
                // The adapter must be told of the change so that the disabled state is redrawn.
                choiceAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
            showToast(getString(R.string.oc_start_activity_error));
            finish();
        }

        exchangeLayout.setOnClickListener(new ExchangeClickListener(this));
    }

    final void payOrder(String currencyId, String currencyType) {
        String url = ImageUrls.getUrl(this, R.string.wallet_order_pay_url);
        HttpRequest request = new HttpRequest(new PayOrderCallback(this));
        // Sends the order fields from payApi with the chosen currency. rate, order_from and
        // order_way are fixed values.
        request.post(url, false, "app_kind", getString(R.string.ibg_kind), "pay_money",
                payApi.getMoney(), "integral", payApi.getIntegral(), "rate", 1, "currency_id",
                currencyId, "currency_type", currencyType, "order_from", 1, "order_way", 6,
                "title", payApi.getTitle(), "info", payApi.getInfo(), "details_url",
                payApi.getDetailsUrl(), "order_name", payApi.getOrder_name(), "param",
                payApi.getParam(), "callback_url", payApi.getCallback_url());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request code, the child screen's result code and data go straight back to
        // this screen's caller, and this screen closes.
        setResult(resultCode, data);
        finish();
    }
}
