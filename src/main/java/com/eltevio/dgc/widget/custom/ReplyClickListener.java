package com.eltevio.dgc.widget.custom;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.MessageDynamicActivity;

import selnotia.zbzq.R;

/**
 * The message centre's reply row: the replies to the user's posts.
 */
class ReplyClickListener implements View.OnClickListener {
    final MessageHeadLayout layout;

    ReplyClickListener(MessageHeadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.replyHint.reset();
        v.getContext().startActivity(new Intent(v.getContext(), MessageDynamicActivity.class)
                .putExtra("from", v.getContext().getString(R.string.xn_reply)));
    }
}
