package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
 * The Alipay account that withdrawals go to (its owner's name and number); then the withdrawal.
 */
public class BindWithDrawAccountActivity extends BaseFragmentActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_withdraw_account);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_withdraw_bind_account));
        findViewById(R.id.bind_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind(((EditText) findViewById(R.id.bind_account_name_et)).getText().toString().trim(),
                        ((EditText) findViewById(R.id.bind_account_et)).getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void bind(String name, String account) {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                if (!result.isRet()) {
                    showToast("" + result.getMsg());
                    return;
                }
                startActivity(new Intent(getIntent()).setClass(BindWithDrawAccountActivity.this, WithDrawActivity.class));
                finish();
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_bind_account_url), false, "name", name, "account", account);
    }
}
