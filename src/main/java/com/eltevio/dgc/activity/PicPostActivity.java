package com.eltevio.dgc.activity;

import android.view.View;

/**
 * A post with pictures into the waterfall's channel (extras "kind_id", "activity_action").
 */
public class PicPostActivity extends PostedNewActivity {

    @Override
    protected void initData() {
        channelSpinner.setVisibility(View.GONE);
    }

    @Override
    protected String channelId() {
        return getIntent().getStringExtra("kind_id");
    }
}
