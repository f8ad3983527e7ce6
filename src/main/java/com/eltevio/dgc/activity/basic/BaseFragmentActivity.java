package com.eltevio.dgc.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * The base of the dgc screens: onCreate calls initLayout, initView and initData in that order.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData();
    }

    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public void showToast(String msg) {
        showToast(this, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
