/*
 * Opens the prepay screen for the balance's currency when the pay row is tapped, passing the
 * currency id and type as strings.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.PrePayActivity;
import com.eltevio.dgc.entity.api.PointsApi;

class BalancePayClickListener implements View.OnClickListener {

    final BalanceFragment fragment;
    final PointsApi api;

    BalancePayClickListener(BalanceFragment fragment, PointsApi api) {
        this.fragment = fragment;
        this.api = api;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), PrePayActivity.class);
        intent.putExtra("currency_id", api.getCurrency_id() + "");
        intent.putExtra("currency_type", api.getCurrency_type() + "");
        // This is started from the host activity with request code 9000, so the result reaches the
        // activity rather than this fragment.
        fragment.getActivity().startActivityForResult(intent, 9000);
    }

}
