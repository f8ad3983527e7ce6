/*
 * Opens the withdrawal record screen when the quoted record hint on the balance screen is tapped;
 * it needs no loaded data.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.WithDrawRecordActivity;

class WithdrawRecordClickListener implements View.OnClickListener {

    final BalanceFragment fragment;

    WithdrawRecordClickListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(view.getContext(), WithDrawRecordActivity.class));
    }

}
