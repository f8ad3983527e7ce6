/*
 * Forwards a tap on its view to the post screen's share action, holding only the activity it acts
 * on.
 */
package selnotia.lbbs;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    ActionClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        activity.shareNow();
    }
}
