/*
 * Turns a choice in the report-reason dialog into a type 1 report, sending the chosen item's text
 * as the reason.
 */
package selnotia.lbbs;

import android.content.DialogInterface;

class ReportItemListener implements DialogInterface.OnClickListener {
	final PostReplyAdapter adapter;
	final LbbsPost post;
	final String[] items;

	ReportItemListener(PostReplyAdapter adapter, LbbsPost post, String[] items) {
		this.adapter = adapter;
		this.post = post;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.reportPost(post, 1, items[which]);
	}
}
