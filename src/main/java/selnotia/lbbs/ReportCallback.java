/*
 * Handles the server answer to a collect or report request. On success it marks the post collected
 * for type 0 or reported for any other type, stores the post in the adapter's updatedPosts so
 * later rows and popups see the change, and shows a matching toast. A failed result shows the
 * server's message, and a transport failure shows the error message.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class ReportCallback extends ResponseCallback<String> {
	final PostReplyAdapter adapter;
	final int type;
	final LbbsPost post;

	ReportCallback(PostReplyAdapter adapter, int type, LbbsPost post) {
		this.adapter = adapter;
		this.type = type;
		this.post = post;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
		ExceptionLogger.info(response.result);
		if (result.isRet()) {
			if (type == 0) {
				post.collected = true;
				adapter.updatedPosts.put(post.id, post);
			} else {
				post.reported = true;
				adapter.updatedPosts.put(post.id, post);
			}
			String succText = type == 0 ? adapter.context.getString(R.string.oc_posts_details_collect_success_toast)
					: adapter.context.getString(R.string.oc_is_report);
			Toast.makeText(adapter.context, succText, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(adapter.context, ""+result.getMsg(),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
		Toast.makeText(adapter.context, ""+msg, Toast.LENGTH_SHORT).show();
	}
}
