/*
 * Handles the server's reply to removing the shown post from favourites. A true "ret" clears
 * post.collected, mirrors it into collectMap and shows the success toast, while a false "ret"
 * shows the failure toast. A transport failure shows the library's message. A reply that cannot be
 * parsed is only printed, with no toast, unlike in CollectCallback.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import org.json.JSONObject;

class UncollectCallback extends com.eltevio.dgc.util.http.ResponseCallback<String> {
    final LbbsPostViewActivity activity;

    UncollectCallback(LbbsPostViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        ExceptionLogger.info("删除收藏是否成功? json: " + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            if (json != null && json.getBoolean("ret")) {
                Toast.makeText(activity, activity.getString(R.string
                        .oc_posts_details_un_collect_success_toast), Toast.LENGTH_SHORT).show();
                // Clear the flag before copying it into the map so both stay in step.
                activity.post.collected = false;
                activity.collectMap.put(activity.post.postId, activity.post.collected);
            } else {
                Toast.makeText(activity, activity.getString(R.string
                        .oc_posts_details_un_collect_fail_toast), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
