/*
 * Sends the reply-delete request once the user confirms in the dialog and routes the response to
 * DeleteReplyCallback.
 */
package selnotia.lbbs;

import android.content.DialogInterface;

import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

class DeleteDialogClickListener implements DialogInterface.OnClickListener {

    final BbsKindAdapter.DeleteClickListener clickListener;

    DeleteDialogClickListener(BbsKindAdapter.DeleteClickListener listener) {
        clickListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The listener is set before the request so that this call's response reaches the delete
        // callback.
        clickListener.adapter.webService.setListener(new DeleteReplyCallback(this));
        clickListener.adapter.webService.request(R.string.del_sub_reply_url, "sub_id", clickListener.reply.subId, "reply_id", clickListener.reply.replyId, "uid", AppPrefs.getInstance().getDeviceUdid(),
                "s_id", AppPrefs.getInstance().getSessionId(), "s_udid", AppPrefs.getInstance().getDeviceUdid());

    }
}
