/*
 * Handles the server reply to a recommend toggle. recommend holds the state before the request, so
 * a successful reply with recommend true means it was cancelled and the activity's flag flips to
 * false, and the reverse. Server refusals show the server's message, and unparseable bodies show a
 * JSON error.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class RecommendCallback extends ResponseCallback<String> {

    final LbbsPostViewActivity activity;
    final boolean recommend;

    RecommendCallback(LbbsPostViewActivity activity, boolean recommend) {
        super();
        this.activity = activity;
        this.recommend = recommend;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        Gson gson = new Gson();
        try {
            ResultApi result = gson.fromJson(response.result, ResultApi.class);
            if(result.isRet()) {
                // The state and the toast change only when the activity's context is the post
                // screen itself.
                if (activity.context instanceof LbbsPostViewActivity) {
                    if(recommend){
                        activity.showToast(activity.getString(R.string.oc_cancel_recommend));   //取消推荐
                        activity.recommended = false;
                    }else{
                        activity.showToast(activity.getString(R.string.oc_success_recommend));   //推荐成功
                        activity.recommended = true;
                    }
                }
            } else {
                Toast.makeText(activity.context, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            // Reached on a malformed body or a null parse result, since isRet is then called on
            // null.
            Toast.makeText(activity.context, activity.context.getString(R.string.oc_json_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // The empty-string prefix keeps a null message from being passed as the toast text.
        Toast.makeText(activity.context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
