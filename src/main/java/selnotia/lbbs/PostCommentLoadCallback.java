package selnotia.lbbs;

import org.json.JSONException;
import org.json.JSONObject;

import com.eltevio.dgc.util.http.SimpleCallback;
import com.ixmerel.tools.http.HttpResponse2;

class PostCommentLoadCallback extends SimpleCallback {
	final LbbsPostViewActivity activity;

	PostCommentLoadCallback(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResponse2 response) {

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
