/*
 * Closes the post screen's more-menu popup on any touch and clears the reference, so the next menu
 * tap builds a new one.
 */
package selnotia.lbbs;

import android.view.MotionEvent;
import android.view.View;

class DismissMenuTouchListener implements View.OnTouchListener {

    final LbbsPostViewActivity activity;

    DismissMenuTouchListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public boolean onTouch(View view, MotionEvent event) {
        if(activity.morePopup != null && activity.morePopup.isShowing()){
            activity.morePopup.dismiss();
            activity.morePopup = null;
        }
        // Returns false so the touch still reaches the view's normal handling.
        return false;
    }
}
