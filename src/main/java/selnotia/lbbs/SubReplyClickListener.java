/*
 * Opens the full sub-reply screen for one post from the "more" footer, passing the post and its
 * row position, or opens the login screen when no user name is stored.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.SubReplyActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

class SubReplyClickListener implements View.OnClickListener {
	final PostReplyAdapter adapter;
	final LbbsPost post;
	final int position;

	SubReplyClickListener(PostReplyAdapter adapter, LbbsPost post, int position) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		String userName = AppPrefs.getInstance().getUserName();
		if (TextUtils.isEmpty(userName) || userName.length() <= 0) {
			adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
		} else {
			// Cleared so the next getView for this post builds a new sub-reply adapter.
			post.subAdapter = null;
			Intent intent = new Intent();
			intent.putExtra("lbbs_posted_reply", post);
			intent.putExtra("position", position);
			intent.setClass(adapter.context, SubReplyActivity.class);
			((LbbsPostViewActivity) adapter.context).startActivityForResult(intent, 90);
			// Started for a result with request code 90; the post is also kept as topReply on the
			// activity's static instance.
			LbbsPostViewActivity.instance.topReply = post;
		}
	}
}
