/*
 * Dismisses the hot-posts popup when a touch lands outside it, and clears the adapter's shared
 * popup field so the next more click opens a new popup.
 */
package com.eltevio.dgc.adapter;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final HotPostsAdapter adapter;

    PopupTouchListener(HotPostsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            adapter.popupWindow.dismiss();
            adapter.popupWindow = null;
        }
        // Returns false so the popup still handles the touch itself.
        return false;
    }
}
