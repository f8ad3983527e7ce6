/*
 * Opens the prepay screen for the points currency on a tap, passing the currency id and type as
 * strings.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.PrePayActivity;
import com.eltevio.dgc.entity.api.PointsApi;

class PointsPayClickListener implements View.OnClickListener {

    final PointsFragment fragment;
    final PointsApi api;

    PointsPayClickListener(PointsFragment fragment, PointsApi api) {
        this.fragment = fragment;
        this.api = api;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), PrePayActivity.class);
        intent.putExtra("currency_id", api.getCurrency_id() + "");
        intent.putExtra("currency_type", api.getCurrency_type() + "");
        // Unlike the balance pay listener, this starts from the fragment, so the fragment's
        // onActivityResult can receive request 9000.
        fragment.startActivityForResult(intent, 9000);
    }

}
