/*
 * Handles a tap on the withdraw row once the balance has reached the threshold. It sends the user
 * to the first missing step: binding a phone, then binding a withdrawal account, then the withdraw
 * screen itself.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.BindWithDrawAccountActivity;
import com.eltevio.dgc.activity.wallet.BindWithDrawPhoneActivity;
import com.eltevio.dgc.activity.wallet.WithDrawActivity;
import com.eltevio.dgc.entity.api.PointsApi;

class WithdrawClickListener implements View.OnClickListener {

    final BalanceFragment fragment;
    final PointsApi api;

    WithdrawClickListener(BalanceFragment fragment, PointsApi api) {
        this.fragment = fragment;
        this.api = api;
    }

    @Override
    public void onClick(View view) {
        //提示不显示时余额已达到提现额度，才可提现
        if(fragment.withdrawHintLayout.getVisibility() != View.VISIBLE) {
            Intent intent = new Intent();
            // Both extras use the fragment class name, once as the from value and once as the key
            // for the loaded data.
            intent.putExtra("from", BalanceFragment.class.getName());
            intent.putExtra(BalanceFragment.class.getName(), api);
            // For example, a bound phone with no bound account goes to the account binding screen;
            // with both bound, the tap goes straight to withdrawing.
            if (!api.is_bound_phone()) {
                intent.setClass(view.getContext(), BindWithDrawPhoneActivity.class);
                fragment.startActivity(intent);
            } else if (!api.is_bound_alipay()) {
                intent.setClass(view.getContext(), BindWithDrawAccountActivity.class);
                fragment.startActivity(intent);
            } else {
                intent.setClass(view.getContext(), WithDrawActivity.class);
                fragment.startActivity(intent);
            }
        }
    }
}
