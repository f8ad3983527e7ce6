/*
 * After a share is reported to the server, parses the reply with Gson into a LevelPointsResultApi.
 * It then shows a PointsNotifier over root_view with the share message and the experience and
 * points returned. Nothing is shown when activity.context is null, and a reply Gson cannot parse
 * shows the JSON-error toast and stops.
 */
package selnotia.lbbs;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.LevelPointsResultApi;
import com.eltevio.dgc.widget.custom.PointsNotifier;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class ShareResultCallback extends com.ixmerel.tools.http.callback.RequestCallback {
    final LbbsPostViewActivity activity;

    ShareResultCallback(LbbsPostViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (activity.context != null) {
            final LevelPointsResultApi result;
            try {
                result = new Gson().fromJson((String) response.result, LevelPointsResultApi.class);
            } catch (Exception e) {
                BaseFragmentActivity.showToast(activity, activity.getString(R.string.oc_json_error));
                return;
            }
            PointsNotifier levelnotify = new PointsNotifier(activity, activity.findViewById(R.id
                    .root_view));
            levelnotify.show("" + activity.getString(R.string.oc_me_share_success),
                    result.getExp(), result.getPoint());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // On transport failure only the share text is toasted; no notifier is shown.
        activity.showToast("" + activity.getString(R.string.oc_me_share_success));
    }
}
