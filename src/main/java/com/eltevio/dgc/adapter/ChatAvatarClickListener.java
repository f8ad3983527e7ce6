package com.eltevio.dgc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.entity.ChatMsgEntity;

/**
 * A chat's avatar opens the other user's page.
 */
class ChatAvatarClickListener implements View.OnClickListener {
    final Context context;
    final ChatMsgEntity entity;

    ChatAvatarClickListener(ChatListAdapter adapter, ChatMsgEntity entity) {
        this(adapter.context, entity);
    }

    ChatAvatarClickListener(Context context, ChatMsgEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, PersonalMainActivity.class).putExtra("user_id", entity.getUid()));
    }
}
