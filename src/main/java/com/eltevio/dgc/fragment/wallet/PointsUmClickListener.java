/*
 * Forwards a tap on the points amount to PointsFragment.onAmountClick, which reloads the data.
 */
package com.eltevio.dgc.fragment.wallet;

import android.view.View;

class PointsUmClickListener implements View.OnClickListener {

    final PointsFragment fragment;

    PointsUmClickListener(PointsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onAmountClick();
    }

}
