/*
 * Handles the post-detail response. Once the JSON is parsed, the post info and replies are read
 * from it and the loading flag and loadingView are cleared. Then the loaded-post, fetched-replies
 * and empty-adapter hooks run, and finally refreshing is set.
 */
package selnotia.lbbs;

import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

import org.json.JSONException;
import org.json.JSONObject;

class PostDetailLoadCallback extends RequestCallback {
	final LbbsPostViewActivity activity;

	PostDetailLoadCallback(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		JSONObject json = null;
		try {
			json = new JSONObject((String) response.result);

		} catch (JSONException e) {
			e.printStackTrace();
			BaseFragmentActivity.showToast(activity.context, activity
					.getResources().getString(R.string.oc_json_error));
			// The error path clears loadingPosts and hides loadingView itself because it returns
			// before the shared cleanup.
			activity.loadingPosts = false;
			activity.loadingView.setVisibility(View.GONE);
			return;
		}
		activity.parsePostInfo(json);
		activity.onRepliesParsed(json);
		activity.loadingPosts = false;
		activity.loadingView.setVisibility(View.GONE);
		activity.onPostInfoLoaded(json);
		activity.onRepliesFetched(json);
		activity.showEmptyAdapter();
		activity.refreshing = true;

	}
}
