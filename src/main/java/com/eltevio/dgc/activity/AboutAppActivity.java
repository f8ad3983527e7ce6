package com.eltevio.dgc.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import selnotia.lbbs.LbbsBaseActivity;
import selnotia.zbzq.R;

/**
 * The app's name, version and what it is.
 */
public class AboutAppActivity extends LbbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        about.setPadding(24, 48, 24, 24);
        about.setText(getString(R.string.app_name) + " " + getString(R.string.version) + "\n" + getString(R.string.app_desc));
        setContentView(about);
    }
}
