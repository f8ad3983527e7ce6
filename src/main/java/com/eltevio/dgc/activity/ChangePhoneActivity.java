package com.eltevio.dgc.activity;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.wallet.BindWithDrawPhoneActivity;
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
public class ChangePhoneActivity extends BindWithDrawPhoneActivity {

    @Override
    protected void initView() {
        super.initView();
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_change_phone));
    }

    @Override
    protected void confirm(final String phone, String code) {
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
