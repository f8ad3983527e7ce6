package com.eltevio.dgc.activity;

import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.util.http.ListPageCallback;

/**
 * A page of the user's chats (sns_user_msgs): the first page replaces the list, the next ones add to it.
 */
class MessageLoadCallback extends ListPageCallback<MessageLoadCallback.ChatsApi> {
    final MessageActivity activity;

    MessageLoadCallback(MessageActivity activity) {
        super(activity, activity.listView, ChatsApi.class);
        this.activity = activity;
    }

    static class ChatsApi extends ListPageCallback.PageApi<ChatMsgEntity> {
    }

    @Override
    protected void showPage(ChatsApi api) {
        if (activity.refreshing) {
            activity.messageAdapter.setMessages(api.list);
        } else {
            activity.messageAdapter.appendMessages(api.list);
        }
    }
}
