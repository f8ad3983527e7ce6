/*
 * Handles a page of replies for LbbsPostViewActivity. The body is parsed as JSON and passed to
 * onRepliesParsed and then onRepliesFetched. After that, showEmptyAdapter runs and loadingReplies
 * is cleared.
 */
package selnotia.lbbs;

import org.json.JSONException;
import org.json.JSONObject;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class PostCommentLoadCallback extends RequestCallback {
	final LbbsPostViewActivity activity;

	PostCommentLoadCallback(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo response) {

		JSONObject json = null;
		try {
			json = new JSONObject((String) response.result);

		} catch (JSONException e) {
			e.printStackTrace();
			// The flag is cleared here as well, because this return skips the reset at the end.
			activity.loadingReplies = false;
			BaseFragmentActivity.showToast(activity.context, activity
					.getResources().getString(R.string.oc_json_error));
			return;
		}
		activity.onRepliesParsed(json);
		activity.onRepliesFetched(json);
		activity.showEmptyAdapter();
		activity.loadingReplies = false;

	}
}
