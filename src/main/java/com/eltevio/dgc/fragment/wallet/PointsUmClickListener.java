package com.eltevio.dgc.fragment.wallet;

import android.view.View;

class PointsUmClickListener implements View.OnClickListener {

    final PointsFragment fragment;

    /*Creates new listener*/ PointsUmClickListener(PointsFragment pointsfragment) {
        fragment = pointsfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onAmountClick();
    }

}
