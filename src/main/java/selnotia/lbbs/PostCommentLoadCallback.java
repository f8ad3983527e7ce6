package selnotia.lbbs;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.ResponseInfo;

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
			return;
		}
		activity.onRepliesParsed(json);
		activity.onRepliesFetched(json);
		activity.showEmptyAdapter();
		activity.loadingReplies = false;

	}
}
