package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.ChatMsgEntity;

/**
 * A chat's row opens the other user's page, where private messages are (as a 私信 link does:
 * "uid" and "name").
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof ChatMsgEntity) {
            ChatMsgEntity chat = (ChatMsgEntity) item;
            activity.startActivity(new Intent(activity, PersonalMainActivity.class)
                    .putExtra("uid", chat.getUid()).putExtra("name", chat.getName()));
        }
    }
}
