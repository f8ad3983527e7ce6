/*
 * Toggles the like on the shown post and applies the server's result. canPraise is set back to
 * true on transport failure and as soon as the reply parses as JSON, so another tap is allowed; a
 * reply that isn't JSON also resets it in the catch. On a true "ret", the post's praised flag,
 * icon, praiseMap entry and displayed count are all moved to the new state.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

import org.json.JSONException;
import org.json.JSONObject;

class ZanCallback extends com.eltevio.dgc.util.http.ResponseCallback<String> {
    final LbbsPostViewActivity activity;

    ZanCallback(LbbsPostViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.canPraise = true;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
         try {
             JSONObject result = new JSONObject(response.result);
             activity.canPraise = true;
             if (result != null && result.getBoolean("ret")) {
                 // the message tells whether the post was liked or unliked
                 if (result.getString("msg").equals("点赞成功")) {
                     activity.post.praised = true;
                     activity.zanIcon.setBackgroundResource(R.drawable.posts_details_share_zan_ico_);
                     activity.praiseMap.put(activity.post.postId, true);
                     try {
                         // praiseNum is a string. If it isn't a number, the count stays unchanged
                         // because the parse failure is swallowed, while the icon and flag have
                         // already been updated.
                         int n = Integer.parseInt(activity.post.praiseNum);
                         activity.post.praiseNum = "" + (n + 1);
                         activity.zanCountView.setText(activity.post.praiseNum);
                     } catch (Exception e) {
                     }
                 } else {
                     activity.post.praised = false;
                     activity.praiseMap.put(activity.post.postId, false);
                     activity.zanIcon.setBackgroundResource(R.drawable.posts_details_share_zan_ico);
                     try {
                         int n = Integer.parseInt(activity.post.praiseNum);
                         // The count never drops below zero: for "0" the else branch writes back
                         // "0", while "5" becomes "4".
                         if (n > 0) {
                             activity.post.praiseNum = "" + (n - 1);
                             activity.zanCountView.setText(activity.post.praiseNum);
                         } else {
                             activity.post.praiseNum = "" + n;
                             activity.zanCountView.setText(activity.post.praiseNum);
                         }
                     } catch (Exception e) {
                     }
                 }
             }
         } catch (JSONException e) {
             e.printStackTrace();
             activity.canPraise = true;
         }
    }
}
