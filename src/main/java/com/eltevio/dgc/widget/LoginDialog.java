package com.eltevio.dgc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.activity.LoginActivity;

import selnotia.zbzq.R;

/**
 * Asks the user to log in before doing what needs it; "登录" opens the login page.
 */
public class LoginDialog extends Dialog implements View.OnClickListener {
    private String source;

    public LoginDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 16);
        TextView hint = new TextView(context);
        hint.setText(R.string.oc_me_login);
        Button login = new Button(context);
        login.setText(R.string.oc_login);
        login.setOnClickListener(this);
        root.addView(hint);
        root.addView(login);
        setContentView(root);
    }

    /** What asked for the login (as "post_page"), with what it will do after it. */
    public void setLoginSource(String source, String action, String data) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        getContext().startActivity(new Intent(getContext(), LoginActivity.class).putExtra("from", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
