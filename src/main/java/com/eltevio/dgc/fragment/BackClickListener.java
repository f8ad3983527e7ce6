/*
 * Passes a click on the title bar's back view to the fragment's goBack and ignores whether it went
 * back a page.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SuperLinkFragment fragment;

    BackClickListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
