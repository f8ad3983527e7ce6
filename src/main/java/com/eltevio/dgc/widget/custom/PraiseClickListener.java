package com.eltevio.dgc.widget.custom;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.MessageDynamicActivity;

import selnotia.zbzq.R;

/**
 * The message centre's like row: the likes of the user's posts.
 */
class PraiseClickListener implements View.OnClickListener {
    final MessageHeadLayout layout;

    PraiseClickListener(MessageHeadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.praiseHint.reset();
        v.getContext().startActivity(new Intent(v.getContext(), MessageDynamicActivity.class)
                .putExtra("from", v.getContext().getString(R.string.xn_praise)));
    }
}
