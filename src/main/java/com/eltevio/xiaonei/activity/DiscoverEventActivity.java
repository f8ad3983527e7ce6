package com.eltevio.xiaonei.activity;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.channel.PostsCollectionFragment;

import selnotia.zbzq.R;

/**
 * The discover tile "1": the hot posts of 30 days (PostsCollectionFragment), under the tile's name.
 */
public class DiscoverEventActivity extends BaseFragmentActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.xn_activity_discover);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout))
                .setTitleText(getIntent().getStringExtra(com.eltevio.dgc.fragment.PostsCollectionFragment.class.getName()));
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.discover_fragment_container, new PostsCollectionFragment()).commit();
    }
}
