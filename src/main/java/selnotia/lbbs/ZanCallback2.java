/*
 * Handles the server answer to a praise toggle for one reply. On success it flips the post's
 * praised flag and count, records the post in the adapter's updatedPosts and repaints the row's
 * icon and count through the holder it was given. A failed result shows the server's message, and
 * a transport failure shows the error text.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class ZanCallback2 extends ResponseCallback<String> {
	final PostReplyAdapter adapter;
	final LbbsPost post;
	final PostReplyAdapter.ViewHolder holder;

	ZanCallback2(PostReplyAdapter adapter, LbbsPost post, PostReplyAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.post = post;
		this.holder = holder;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		ResultApi result;
		// A body Gson cannot parse, or one that parses to null, becomes a default ResultApi
		// carrying the JSON-error message instead of throwing.
		try {
			result = new Gson().fromJson(response.result, ResultApi.class);
			if (result == null) throw new JsonParseException("empty body");
		} catch (JsonParseException e) {
			result = new ResultApi();
			result.setMsg(adapter.context.getString(R.string.oc_json_error));
		}
		ExceptionLogger.info(response.result);
		if (result.isRet()) {
			LbbsPost updatedPost = adapter.updatedPosts.get(post.id);
			// The direction comes from the newest known state, the updatedPosts entry if any, else
			// the post; an unpraised post with count 4 becomes praised with count 5.
			boolean praised = (updatedPost != null) ? !updatedPost.praised : !post.praised;
			if (praised) {
				Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_zan),
						Toast.LENGTH_SHORT).show();
				post.praised = true;
				post.praiseCount++;
				adapter.updatedPosts.put(post.id, post);
				holder.replyZanIcon.setBackgroundResource(R.drawable.oc_posts_zan2_ico);
				holder.replyZanIcon.setBackgroundDrawable(ThemeResources.getDrawable("oc_posts_zan2_ico"));
				holder.replyZanText.setText(""+post.praiseCount);
			} else {
				Toast.makeText(adapter.context,
						adapter.context.getString(R.string.oc_posts_details_zan_cancel_toast),
						Toast.LENGTH_SHORT).show();
				post.praised = false;
				post.praiseCount--;
				adapter.updatedPosts.put(post.id, post);
				holder.replyZanIcon.setBackgroundResource(R.drawable.post_details_z1);
				holder.replyZanText.setText(""+post.praiseCount);
			}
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
