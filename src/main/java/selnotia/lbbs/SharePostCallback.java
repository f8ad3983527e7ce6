/*
 * Fetches a share link for the post from the server, then opens the share dialog with it. A
 * successful response with a true ret flag supplies the URL. Any other outcome goes through
 * onFailure, which builds a link locally from the post id, so the dialog is opened on both paths.
 */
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
    final String platform;
    final boolean addHotPoint;
    final boolean showGui;

    SharePostCallback(LbbsPostViewActivity activity, String platform, boolean addHotPoint, boolean showGui) {
        this.activity = activity;
        this.platform = platform;
        this.addHotPoint = addHotPoint;
        this.showGui = showGui;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Gson gson = new Gson();
        try {
            SharePostApi result = gson.fromJson((String)response.result, SharePostApi.class);
            if(result.isRet()) {
                activity.showShareDialog(platform, addHotPoint, showGui, result.getUrl());
            } else {
                // A false ret is routed to onFailure with a short note, which reuses the
                // local-link fallback.
                onFailure(null, "share:" + result.isRet());
            }

        } catch (Exception e) {
            onFailure(null, e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ExceptionLogger.debug(""+msg);
        // The superclass is not called here; this method only logs the message and falls back to
        // the local link.
        activity.showShareDialog(platform, addHotPoint, showGui, ShareHelper.buildPostUrl(activity.context, activity.post.postId));
    }
}
