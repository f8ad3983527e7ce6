package selnotia.lbbs;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.SharePostApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.eltevio.dgc.util.share.ShareHelper;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

class SharePostCallback extends RequestCallback {

    final LbbsPostViewActivity activity;
    final String content;
    final boolean flag1;
    final boolean flag2;

    SharePostCallback(LbbsPostViewActivity activity, String content, boolean flag1, boolean flag2) {
        this.activity = activity;
        this.content = content;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Gson gson = new Gson();
        try {
            SharePostApi result = gson.fromJson((String)response.result, SharePostApi.class);
            if(result.isRet()) {
                activity.showShareDialog(content, flag1, flag2, result.getUrl());
            } else {
                onFailure(null, "share:" + result.isRet());
            }

        } catch (Exception e) {
            onFailure(null, e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ExceptionLogger.debug(""+msg);
        activity.showShareDialog(content, flag1, flag2, ShareHelper.buildPostUrl(activity.context, activity.post.postId));
    }
}
