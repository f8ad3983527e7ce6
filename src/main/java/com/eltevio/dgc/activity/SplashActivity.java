package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.zbzq.R;

/**
 * The start page after a session failure: it registers the device again (SelnotiaBaseActivity),
 * then opens the main screen.
 */
public class SplashActivity extends SelnotiaBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        name.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 1500);
    }
}
