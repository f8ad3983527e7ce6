package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.fragment.wallet.BalanceFragment;
import com.eltevio.dgc.util.currency.CurrencyUtil;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

/**
 * Withdraws an amount of the balance (the PointsApi under BalanceFragment's name) to the bound Alipay
 * account; the records show it.
 */
public class WithDrawActivity extends BaseFragmentActivity {
    private PointsApi api;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_withdraw));
        findViewById(R.id.withdraw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw(((EditText) findViewById(R.id.withdraw_money_et)).getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        api = (PointsApi) getIntent().getSerializableExtra(BalanceFragment.class.getName());
        ((TextView) findViewById(R.id.withdraw_balance_tv)).setText(getString(R.string.oc_withdraw_balance,
                CurrencyUtil.formatAmount(api.getCurrency_type(), api.getSum(), api.getCurrency_name())));
    }

    private void withdraw(String money) {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                if (!result.isRet()) {
                    showToast("" + result.getMsg());
                    return;
                }
                showToast(getString(R.string.oc_withdraw_success));
                startActivity(new Intent(WithDrawActivity.this, WithDrawRecordActivity.class));
                finish();
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_withdraw_url), false, "currency_id", api.getCurrency_id(), "money", money);
    }
}
