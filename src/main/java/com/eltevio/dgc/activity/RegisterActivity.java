package com.eltevio.dgc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eltevio.dgc.actions.SmsVerifyHelper;
import com.eltevio.dgc.binding.EditCodeButtonBinder;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.http.RequestParams;

import selnotia.zbzq.R;

/**
 * A new user: a phone not registered yet, the SMS code sent to it, a name and a password; the new
 * user is then logged in as LoginActivity logs in.
 */
public class RegisterActivity extends LoginActivity {
    private EditText codeText;
    private EditText nameText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        super.initView();
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_register));
        ((Button) findViewById(R.id.login_btn)).setText(R.string.oc_register);
        codeText = (EditText) findViewById(R.id.register_code);
        nameText = (EditText) findViewById(R.id.register_name);
        Button sendButton = (Button) findViewById(R.id.register_send_code);
        final SmsVerifyHelper smsHelper = new SmsVerifyHelper(this, new EditCodeButtonBinder(phoneText, sendButton));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsHelper.sendCode();
            }
        });
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        params.addParams("phone", phoneText.getText().toString(), "code", codeText.getText().toString(),
                "name", nameText.getText().toString(), "password", passwordText.getText().toString());
        send(R.string.user_register_url, params);
    }
}
