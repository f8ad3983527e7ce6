package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.actions.SmsVerifyHelper;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.binding.VerifyCodeBinder;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.fragment.wallet.BalanceFragment;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

/**
 * Withdrawing needs a phone: the user's phone with the SMS code sent to it; then the Alipay account
 * (or, if that is bound already, the withdrawal). Extras as BalanceFragment sends them.
 */
public class BindWithDrawPhoneActivity extends BaseFragmentActivity {
    private EditText phoneInput;
    private EditText codeInput;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_withdraw_phone);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_withdraw_bind_phone));
        phoneInput = (EditText) findViewById(R.id.bind_phone_et);
        codeInput = (EditText) findViewById(R.id.bind_code_et);
        final SmsVerifyHelper smsHelper = new SmsVerifyHelper(this,
                new VerifyCodeBinder(phoneInput, (TextView) findViewById(R.id.bind_send_tv)));
        findViewById(R.id.bind_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsHelper.sendCode();
            }
        });
        findViewById(R.id.bind_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** Binds the phone; the code is the one sent to it. */
    protected void confirm(String phone, String code) {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                if (!result.isRet()) {
                    showToast("" + result.getMsg());
                    return;
                }
                PointsApi api = (PointsApi) getIntent().getSerializableExtra(BalanceFragment.class.getName());
                Intent next = new Intent(getIntent());
                next.setClass(BindWithDrawPhoneActivity.this, api.is_bound_alipay() ? WithDrawActivity.class : BindWithDrawAccountActivity.class);
                startActivity(next);
                finish();
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_bind_phone_url), false, "phone", phone, "code", code);
    }
}
