/*
 * Loads whether the current user has liked and collected the shown post, storing both answers
 * under post.postId in the activity's praiseMap and collectMap. Only a reply with a true "ret"
 * changes anything. A false one leaves the maps untouched, and a failed request is only logged.
 */
package selnotia.lbbs;

import android.util.Log;

import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import org.json.JSONObject;

class SupportStatusQueryCallback extends com.eltevio.dgc.util.http.ResponseCallback<String> {
    final LbbsPostViewActivity activity;

    SupportStatusQueryCallback(LbbsPostViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e("赞的查询", "赞的查询失败，原因：" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        ExceptionLogger.debug("赞的查询" + response.result);
        try {
            JSONObject result = new JSONObject(response.result);
            if (result != null && result.getBoolean("ret")) {
                // Only the liked case touches the icon; the unliked case leaves whatever
                // background the view already has. A missing isSupport or isCollect key throws and
                // skips the updates after it.
                if (result.getBoolean("isSupport")) {
                    activity.praiseMap.put(activity.post.postId, true);
                    activity.zanIcon.setBackgroundResource(R.drawable.posts_details_share_zan_ico_);
                } else {
                    activity.praiseMap.put(activity.post.postId, false);
                }
                if (result.getBoolean("isCollect")) {
                    activity.collectMap.put(activity.post.postId, true);
                } else {
                    activity.collectMap.put(activity.post.postId, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
