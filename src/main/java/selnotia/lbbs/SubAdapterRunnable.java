/*
 * Attaches a post's sub-reply adapter to a holder's inner list; getView posts it through the
 * handler 30 ms later.
 */
package selnotia.lbbs;

class SubAdapterRunnable implements Runnable {
	final PostReplyAdapter adapter;
	final PostReplyAdapter.ViewHolder holder;
	final LbbsPost post;

	SubAdapterRunnable(PostReplyAdapter adapter, PostReplyAdapter.ViewHolder holder,
			LbbsPost post) {
		this.adapter = adapter;
		this.holder = holder;
		this.post = post;
	}

	@Override
	public void run() {
		holder.list.setAdapter(post.subAdapter);
	}
}
