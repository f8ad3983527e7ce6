/*
 * Dismisses the fragment's popup on any touch that reaches the popup's content view, clearing
 * focus first and consuming the event.
 */
package com.eltevio.dgc.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final SuperLinkFragment fragment;

    PopupTouchListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.popupWindow.setFocusable(false);
        fragment.dismissPopup();
        return true;
    }
}
