/*
 * Handles the server's reply to a request to add the shown post to favourites. It updates the
 * activity's post flag and its per-post collect map, and reports the outcome in a short toast. A
 * transport failure shows the library's message. A reply that cannot be parsed as JSON, or that
 * lacks a "ret" field, falls into the catch and shows the generic failure toast.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import org.json.JSONObject;

class CollectCallback extends com.eltevio.dgc.util.http.ResponseCallback<String> {
    final LbbsPostViewActivity activity;

    CollectCallback(LbbsPostViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        ExceptionLogger.info("--帖子收藏--" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            if (json != null && json.getBoolean("ret")) {
                // Set the flag before storing it, because the map entry copies post.collected;
                // SupportStatusQueryCallback and UncollectCallback write the same key.
                activity.post.collected = true;
                Toast.makeText(activity, json != null ? json.optString("msg") :
                        activity.getString(R.string.oc_posts_details_collect_success_toast), Toast.LENGTH_SHORT).show();
                activity.collectMap.put(activity.post.postId, activity.post.collected);
            } else {
                Toast.makeText(activity, json != null ? json.getString("msg") :
                        activity.getString(R.string.oc_posts_details_collect_fail_toast), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.oc_posts_details_collect_fail_toast), Toast.LENGTH_SHORT).show();
        }
    }
}
