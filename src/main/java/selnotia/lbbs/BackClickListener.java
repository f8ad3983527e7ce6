/*
 * Closes the post screen when its view is tapped, by finishing the activity it was built with.
 */
package selnotia.lbbs;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    BackClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        activity.finish();
    }
}
