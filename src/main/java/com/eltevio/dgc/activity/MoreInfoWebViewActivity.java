package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.fragment.SuperLinkFragment;

/**
 * A web page in the app: the extra "data" holds its address (load_url) and may hold its title.
 */
public class MoreInfoWebViewActivity extends BaseFragmentActivity {
    static final int CONTENT_ID = android.R.id.content + 1;

    @Override
    protected void initLayout() {
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        setContentView(content);
    }

    @Override
    protected void initView() {
        Bundle data = getIntent().getBundleExtra("data");
        if (data == null) { // the "me" page's 关于 names no address: it is the app's own about page
            startActivity(new Intent(this, AboutAppActivity.class));
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString("super_link_key", data.getString("load_url"));
        args.putString("super_link_show_title", "1");
        SuperLinkFragment page = new SuperLinkFragment();
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(CONTENT_ID, page).commit();
    }

    @Override
    protected void initData() {
    }
}
