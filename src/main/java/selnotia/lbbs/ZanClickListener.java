/*
 * Guards the praise button of a reply row. With no stored user name it shows a login toast and
 * opens the login screen; otherwise it hands the row's holder and post to the adapter's praise
 * request.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

class ZanClickListener implements View.OnClickListener {
	final PostReplyAdapter adapter;
	final PostReplyAdapter.ViewHolder holder;
	final LbbsPost post;

	ZanClickListener(PostReplyAdapter adapter, PostReplyAdapter.ViewHolder holder, LbbsPost post) {
		this.adapter = adapter;
		this.holder = holder;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		String userName = AppPrefs.getInstance().getUserName();
		if (TextUtils.isEmpty(userName) || userName.length() <= 0) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_me_login), Toast.LENGTH_SHORT).show();
			adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
		} else {
			adapter.praise(holder, post);
		}
	}
}
