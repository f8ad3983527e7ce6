/*
 * Counts long clicks on the about row of MeFragment and launches AboutAppActivity once the count
 * passes four, then counts again from zero.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.AboutAppActivity;

// Opens the about page on every fifth long click.
class AboutLongClickListener implements View.OnLongClickListener {
    final MeFragment fragment;
    int count;

    AboutLongClickListener(MeFragment fragment) {
        super();
        this.fragment = fragment;
        this.count = 0;
    }

    @Override
    public boolean onLongClick(View view) {
        this.count = this.count + 1;
        // Five long clicks take count from 1 to 5; the fifth is the first value above 4, so the
        // count resets and the page opens.
        if (this.count > 4) {
            this.count = 0;
            Intent intent = new Intent(fragment.getActivity(), AboutAppActivity.class);
            fragment.startActivity(intent);
        }
        // Returning true marks the long click as handled, so no ordinary click follows it.
        return true;
    }
}
