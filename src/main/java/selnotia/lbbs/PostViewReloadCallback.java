/*
 * Handles the response tied to sending a reply. Replying is re-enabled, the progress helper is
 * dismissed and the cache directory is cleared before parsing, so these steps happen even when the
 * body is not JSON. sendingReply is reset ahead of parsing, and a valid body goes to
 * LbbsPostViewActivity.handleRefreshResponse.
 */
package selnotia.lbbs;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.CacheUtil;
import com.eltevio.dgc.util.PathUtil;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

import org.json.JSONException;
import org.json.JSONObject;

class PostViewReloadCallback extends RequestCallback {
	final LbbsPostViewActivity activity;

	PostViewReloadCallback(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.replyEnabled = true;
		activity.progressHelper.dismiss();
		CacheUtil.clear(PathUtil.getCacheDir());

		try {
			activity.sendingReply = false;
			// 刷新
			JSONObject json = new JSONObject(
					(String) response.result);
			LbbsPostViewActivity.handleRefreshResponse(activity, json);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			BaseFragmentActivity.showToast(activity.context, activity
					.getResources().getString(R.string.oc_json_error));
		}
	}
}
