package com.eltevio.dgc;

import android.widget.LinearLayout;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

/**
 * The main screen, the launcher.
 */
public class MainActivity extends BaseFragmentActivity {

    @Override
    protected void initLayout() {
        setContentView(new LinearLayout(this));
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
