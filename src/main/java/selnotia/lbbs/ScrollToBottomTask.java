/*
 * Runnable that moves the activity's list to its last position and then selects the row one past
 * the first visible one.
 */
package selnotia.lbbs;

class ScrollToBottomTask implements Runnable {
	final LbbsPostViewActivity activity;

	ScrollToBottomTask(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.listView.setSelection(this.activity.listView.getCount());
		this.activity.listView.setSelection(1 + this.activity.listView
				.getFirstVisiblePosition());
	}
}
