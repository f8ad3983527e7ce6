/*
 * Handles the server reply to a pin or unpin request. topFlag is the value asked for: on success
 * with ret true, 1 shows the pinned toast and 0 the unpinned one, and the activity's flag takes
 * that value. A PostsRefreshEvent naming HotPostsFragment is then posted on the default EventBus.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.PostsRefreshEvent;
import com.eltevio.dgc.fragment.hot.HotPostsFragment;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

class TopPostCallback extends ResponseCallback<String> {

    final LbbsPostViewActivity activity;
    final int topFlag;

    TopPostCallback(LbbsPostViewActivity activity, int topFlag) {
        this.activity = activity;
        this.topFlag = topFlag;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        Gson gson = new Gson();
        try {
            ResultApi result = gson.fromJson(response.result, ResultApi.class);
            if(result.isRet()) {
                if (activity.context instanceof LbbsPostViewActivity) {
                    // Any value other than 1 is treated as an unpin; for example 0 sets the flag
                    // to 0.
                    if(topFlag == 1){
                        activity.showToast(activity.getString(R.string.oc_posts_top_success_toast));   //置顶成功
                        activity.topFlag = 1;
                    }else{
                        activity.showToast(activity.getString(R.string.oc_posts_cancel_top_success_toast));   //取消置顶成功
                        activity.topFlag = 0;
                    }
                    // The event is sent only after a successful change on the post screen, never
                    // after a refusal or a parse error.
                    PostsRefreshEvent event = new PostsRefreshEvent(HotPostsFragment.class.getName());
                    EventBus.getDefault().post(event);
                }
            } else {
                //置顶失败
                Toast.makeText(activity.context, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            // A malformed body or a null parse result ends here with a JSON error toast.
            Toast.makeText(activity.context, activity.context.getString(R.string.oc_json_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Toast.makeText(activity.context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
