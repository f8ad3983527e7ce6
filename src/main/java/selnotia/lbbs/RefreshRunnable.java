/*
 * Reverses the reply sort order, tells the user which order is now active, then clears and reloads
 * the replies.
 */
package selnotia.lbbs;

import android.widget.Toast;

import selnotia.zbzq.R;

class RefreshRunnable implements Runnable {

    final LbbsPostViewActivity activity;

    RefreshRunnable(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


public void run() {
    activity.toggleReplyOrder();

    // Read after the toggle, so the toast names the new order.
    if (activity.newestFirst) {
        Toast.makeText(
                activity.getApplicationContext(),
                activity.getString(R.string.oc_posts_details_desc_replays),
                Toast.LENGTH_SHORT).show();
    } else {
        Toast.makeText(
                activity.getApplicationContext(),
                activity.getString(R.string.oc_posts_details_acs_replays),
                Toast.LENGTH_SHORT).show();
    }
    // Clearing first keeps replies in the old order out of the reloaded list.
    activity.resetReplies();
    activity.loadReplies();
}
}
