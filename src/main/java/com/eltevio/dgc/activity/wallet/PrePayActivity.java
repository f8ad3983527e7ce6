package com.eltevio.dgc.activity.wallet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

/**
 * Tops up a currency (extras "currency_id", "currency_type") through Alipay; once Alipay says it is
 * paid the server adds the amount and the caller is told (result 9000).
 */
public class PrePayActivity extends BaseFragmentActivity {
    private EditText moneyInput;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pre_pay);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_pay_name));
        moneyInput = (EditText) findViewById(R.id.pre_pay_money_et);
        findViewById(R.id.pre_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWithAlipay(moneyInput.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void payWithAlipay(final String money) {
        new Thread() {
            @Override
            public void run() {
                final String result = new PayTask(PrePayActivity.this).pay("subject=" + getString(R.string.oc_pay_name) + "&total_fee=" + money, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.contains("resultStatus={9000}")) {
                            recharge(money);
                        } else {
                            showToast(getString(R.string.oc_pay_not_done));
                        }
                    }
                });
            }
        }.start();
    }

    private void recharge(String money) {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                if (result.isRet()) {
                    setResult(9000);
                    finish();
                } else {
                    showToast("" + result.getMsg());
                }
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_recharge_url), false, "app_kind", getString(R.string.ibg_kind),
                "currency_id", getIntent().getStringExtra("currency_id"), "currency_type", getIntent().getStringExtra("currency_type"),
                "money", money);
    }
}
