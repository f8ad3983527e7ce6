/*
 * Shows or hides one reply's sub-reply list when its floor label is tapped; getView reads the
 * post's expanded flag to restore the same state when the row is bound again.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.util.LogUtil;

class LayerClickListener implements View.OnClickListener {
	final PostReplyAdapter adapter;
	final LbbsPost post;
	final PostReplyAdapter.ViewHolder holder;

	LayerClickListener(PostReplyAdapter adapter, LbbsPost post,
			PostReplyAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.post = post;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		LogUtil.debug(adapter.logTag, "into layer-text-onclick");
		if (!post.expanded) {
			holder.layerView.setVisibility(View.VISIBLE);
		} else {
			holder.layerView.setVisibility(View.GONE);
		}
		// Flipped only after the visibility is set, so the view and the flag stay matched.
		post.expanded = !post.expanded;
	}
}
