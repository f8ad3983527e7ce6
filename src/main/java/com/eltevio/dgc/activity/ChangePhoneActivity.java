package com.eltevio.dgc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.actions.SmsVerifyHelper;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.binding.VerifyCodeBinder;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

/**
 * The user's new phone, not registered yet, with the SMS code sent to it.
 */
public class ChangePhoneActivity extends BaseFragmentActivity {
    private EditText phoneInput;
    private EditText codeInput;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_withdraw_phone);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_change_phone));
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
                change(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void change(final String phone, String code) {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                if (!result.isRet()) {
                    showToast("" + result.getMsg());
                    return;
                }
                AppPrefs.getInstance().setPhoneNum(phone);
                setResult(RESULT_OK);
                finish();
            }
        }).post(ImageUrls.getUrl(this, R.string.user_change_phone_url), false, "phone", phone, "code", code);
    }
}
