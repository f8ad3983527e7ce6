/*
 * Dialog button handler that calls LbbsPostViewActivity.deletePost and ignores which button was
 * pressed.
 */
package selnotia.lbbs;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final LbbsPostViewActivity activity;

	DialogConfirmListener(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deletePost();
	}
}
