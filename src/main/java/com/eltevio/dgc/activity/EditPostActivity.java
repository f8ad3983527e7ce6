package com.eltevio.dgc.activity;

import android.view.View;

import selnotia.zbzq.R;

/**
 * Edits a post (extras "post_id", "subject", "content", "uid", "audio_id", "audio_len", "kind");
 * the post page reloads it (result 89).
 */
public class EditPostActivity extends PostedNewActivity {

    @Override
    protected void initData() {
        titleLayout.setTitleText(getString(R.string.oc_compose_edit_post) + " " + getIntent().getStringExtra("kind"));
        channelSpinner.setVisibility(View.GONE);
        subjectInput.setText(getIntent().getStringExtra("subject"));
        record.setAudio(getIntent().getStringExtra("content"), getIntent().getStringExtra("audio_id"),
                getIntent().getLongExtra("audio_len", 0));
    }

    @Override
    protected void submit() {
        send(R.string.edit_post_url, "post_id", getIntent().getStringExtra("post_id"));
    }
}
