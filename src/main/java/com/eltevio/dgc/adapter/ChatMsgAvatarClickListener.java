package com.eltevio.dgc.adapter;

import com.eltevio.dgc.entity.ChatMsgEntity;

/**
 * A message's avatar opens its sender's page.
 */
class ChatMsgAvatarClickListener extends ChatAvatarClickListener {

    ChatMsgAvatarClickListener(ChatMsgListAdapter adapter, ChatMsgEntity entity) {
        super(adapter.context, entity);
    }
}
