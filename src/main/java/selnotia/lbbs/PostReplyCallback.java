/*
 * Handles the server's answer to posting a sub-reply under the activity's current replyTarget. A
 * reply that isn't JSON shows a JSON-error toast, and one whose "ret" is false shows the failure
 * text followed by the server's "msg". On success a LocalSubReply is built from the server-issued
 * sub_id and the user's stored profile, then appended to the target's sub-reply list; both
 * adapters are refreshed and the input state is cleared. It relies on activity.replyTarget and
 * activity.replyContent still holding the values they had when the reply was sent.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PostReplyCallback extends com.ixmerel.tools.http.callback.RequestCallback {
    /**
     * Id of the reply being answered, copied into the new sub-reply's parentId.
     */
    final String parentId;
    final LbbsPostViewActivity activity;

    PostReplyCallback(LbbsPostViewActivity activity, String parentId) {
        this.activity=activity;
        this.parentId=parentId;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        JSONObject json = null;
        try {
            json = new JSONObject((String) response.result);
        } catch (JSONException e) {
            e.printStackTrace();
            BaseFragmentActivity.showToast(activity.context, activity.getString(R.string.oc_json_error));
            return;
        }
        try {
            if (json == null || !json.getBoolean("ret")) {
                String msg = "";
                if (json != null) {
                    msg = json.getString("msg");
                }
                Toast.makeText(activity, activity.getString(R.string.oc_posts_details_replay_fail) + msg, Toast.LENGTH_SHORT).show();
                return;
            }

            // append the new reply locally so it shows without reloading
            LocalSubReply sent = new LocalSubReply();
            sent.postId = activity.replyTarget.id;
            sent.parentId = parentId;
            // createTime is in milliseconds and time is in seconds; for example a createTime of
            // 12345 ms gives a time of 12.
            sent.createTime = System.currentTimeMillis();
            sent.subId = json.getString("sub_id");
            sent.userImgId = AppPrefs.getInstance().getUserImgId();
            sent.udid = AppPrefs.getInstance().getDeviceUdid();
            sent.userName = AppPrefs.getInstance().getUserName();
            sent.isLocal = true;
            sent.content = activity.replyContent;
            sent.time = sent.createTime / 1000;

            if (activity.replyTarget.subReplies == null) {
                activity.replyTarget.subReplies = new ArrayList<>();
            }
            activity.replyTarget.subReplies.add(sent);

            if (activity.replyTarget.subAdapter != null)
                activity.replyTarget.subAdapter.notifyDataSetChanged();

            activity.replyAdapter.notifyDataSetChanged();
            // The text and recorded audio are cleared only after the reply is shown, so on a
            // failed send they are kept for a retry.
            activity.replyContent = "";
            activity.progressDialog.getRecordView().setAudio("", null, 0L);
            activity.progressDialog.hide();

            Toast.makeText(activity, activity.getString(R.string.oc_me_comm_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity.context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
