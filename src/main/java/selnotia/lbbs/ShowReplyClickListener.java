/*
 * Loads replies into the post screen when its view is tapped, by calling the activity's
 * loadReplies.
 */
package selnotia.lbbs;

import android.view.View;

class ShowReplyClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    ShowReplyClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        activity.loadReplies();
    }
}
