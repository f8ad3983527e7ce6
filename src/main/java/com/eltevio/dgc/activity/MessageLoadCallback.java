package com.eltevio.dgc.activity;

import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.google.gson.Gson;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import java.util.List;

import selnotia.zbzq.R;

/**
 * A page of the user's chats (sns_user_msgs): the first page replaces the list, the next ones add to it.
 */
class MessageLoadCallback extends ResponseCallback<String> {
    final MessageActivity activity;

    MessageLoadCallback(MessageActivity activity) {
        this.activity = activity;
    }

    static class ChatsApi extends ResultApi {
        boolean not_have;
        List<ChatMsgEntity> list;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        ChatsApi api;
        try {
            api = new Gson().fromJson(response.result, ChatsApi.class);
        } catch (Exception e) {
            activity.showToast(activity.getString(R.string.oc_json_error));
            return;
        }
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (!api.isRet()) {
            activity.listView.setDataError("" + api.getMsg());
            return;
        }
        if (activity.refreshing) {
            activity.messageAdapter.setMessages(api.list);
        } else {
            activity.messageAdapter.appendMessages(api.list);
        }
        activity.listView.setPullLoadEnable(!api.not_have);
        if (api.not_have) {
            activity.listView.showNoMore();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.setDataError("" + msg);
    }
}
