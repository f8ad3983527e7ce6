/*
 * Advances the reply list by one row whenever a touch is lifted from its view.
 */
package selnotia.lbbs;

import android.view.MotionEvent;
import android.view.View;

class ScrollOnTouchListener implements View.OnTouchListener {

    final LbbsPostViewActivity activity;

    ScrollOnTouchListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                // Selecting the first visible position plus one scrolls one row; any exception
                // from the list is swallowed.
                int first = activity.listView.getFirstVisiblePosition();
                activity.listView.setSelection(first+1);
            } catch(Exception e) {}
        } 

        // Returns false so the view still handles the touch itself.
        return false;
    }
}
