package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.util.text.FormatUtil;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.client.HttpRequest;

import de.greenrobot.event.EventBus;
import selnotia.zbzq.R;

/**
 * Logs the user in with phone and password. From then on the device speaks as the user: the
 * user's udid, safe_md5 and session stand in AppPrefs, and the device's own udid is kept as the
 * temporary one that logging out goes back to.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    EditText phoneText;
    EditText passwordText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_login));
        phoneText = (EditText) findViewById(R.id.login_phone);
        passwordText = (EditText) findViewById(R.id.login_password);
        Button loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setText(R.string.oc_login);
        loginButton.setOnClickListener(this);
        View register = findViewById(R.id.login_register_tv);
        if (register != null) {
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        params.addParams("phone", phoneText.getText().toString(), "password", passwordText.getText().toString());
        send(R.string.user_login_url, params);
    }

    /** Sends the form; the user that the server answers with is logged in (onLogin). */
    void send(int urlRes, RequestParams params) {
        new HttpClient2().send(HttpRequest.HttpMethod.POST, ImageUrls.getUrl(this, urlRes), params,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        super.onSuccess(response);
                        onLogin(new Gson().fromJson(response.result, LoginAutoApi.class));
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showToast(msg);
                    }
                });
    }

    void onLogin(LoginAutoApi api) {
        if (!api.isRet()) {
            showToast(api.getMsg());
            return;
        }
        AppPrefs prefs = AppPrefs.getInstance();
        if (prefs.getUserName() == null) {
            prefs.setTempUdid(prefs.getDeviceUdid()); // the device's own, to return to on logout
        }
        prefs.setDeviceUdid(api.getUid());
        prefs.setSafeMd5(api.getSafe_md5());
        prefs.setSessionId(api.getSession_id());
        prefs.setUserName(api.getName());
        prefs.setPhoneNum(api.getPhone());
        prefs.setUserImgId(api.getImg_id());
        prefs.setUserLevel(api.getUser_level());
        prefs.setUserExp(api.getUser_exp());
        prefs.setPhoneVerified(api.getVerified());
        FormatUtil.saveKindIds(api.getPm(), api.getKind_ids());
        EventBus.getDefault().post(new LoginStatusEvent("login_event"));
        setResult(RESULT_OK);
        finish();
    }
}
