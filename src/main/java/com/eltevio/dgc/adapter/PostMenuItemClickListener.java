/*
 * Maps a tap in a post's long-press menu to an action on that post, closing the dialog first. The
 * row index becomes an action code k; menus of three or fewer entries lack the first two actions,
 * so their indexes are shifted by two.
 */
package com.eltevio.dgc.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.lbbs.LbbsPostViewActivity;

	class PostMenuItemClickListener implements AdapterView.OnItemClickListener {
		final AlertDialog dialog;
		final boolean favorite;
		final HotPostsAdapter2.PostLongClickListener longClickListener;
		PostMenuItemClickListener(HotPostsAdapter2.PostLongClickListener longClickListener,AlertDialog dialog,boolean favorite) {
			this.longClickListener = longClickListener;
			this.dialog = dialog;
			this.favorite = favorite;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {

			int k = 0;
			// With more than three entries the index is used as is; otherwise the menu starts at
			// the view action, e.g. position 1 in a three-entry menu gives k = 3 and sends an act
			// of type 0.
			if (parent.getCount() > 3) {
				k = position;
			} else {
				k = position + 2;
			}

			dialog.dismiss();

			// Code 0 toggles collection by passing the negated current favorite state, 1 deletes
			// the row, 2 opens the post in LbbsPostViewActivity, 3 sends an act of type 0 and 4
			// opens the report dialog; any other k does nothing.
			if (k == 0) {
				//收藏
				PostsTagAdapter.setPostFlag(longClickListener.adapter.context, longClickListener.adapter.posts.get(longClickListener.position).getPost_id(), !favorite,1);
			} else if (k == 1) {
				//删除
				longClickListener.adapter.deletePost(longClickListener.position);
			} else if (k == 2) {
				Intent intent = new Intent();
				intent.setClass(longClickListener.adapter.context, LbbsPostViewActivity.class);
				intent.putExtra("page", "hotInfo_page");
				intent.putExtra("hotInfo", longClickListener.post);
				longClickListener.adapter.context.startActivity(intent);

			} else if (k == 3) {
				longClickListener.adapter.sendAct(longClickListener.position, 0, "");
			} else if (k == 4) {
				longClickListener.adapter.showReportDialog(longClickListener.position);
			}
		}
		
	}
