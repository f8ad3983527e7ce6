/*
 * Click handler bound to one reply. It copies the text from the activity's progressDialog record
 * view into replyContent and sends it as a sub-reply to that reply.
 */
package selnotia.lbbs;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
	final LbbsPost reply;
	final LbbsPostViewActivity activity;

	ReplyClickListener(LbbsPostViewActivity activity,
			LbbsPost reply) {
		this.activity = activity;
		this.reply = reply;
	}

	@Override
	public void onClick(View view) {
		activity.replyContent = activity.progressDialog.getRecordView().getText();
		activity.sendSubReply(reply, activity.replyContent);
	}
}
