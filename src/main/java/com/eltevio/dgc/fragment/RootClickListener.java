package com.eltevio.dgc.fragment;

import android.view.View;

/**
 * Takes the clicks on the Me page between its rows, so that they do not reach the page below.
 */
class RootClickListener implements View.OnClickListener {
    final MeFragment fragment;

    RootClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
