package com.eltevio.dgc.widget.custom;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.WalletTipsActivity;

/**
 * The message centre's card bag row: the wallet's messages.
 */
class CardbagClickListener implements View.OnClickListener {
    final MessageHeadLayout layout;

    CardbagClickListener(MessageHeadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.cardbagHint.reset();
        v.getContext().startActivity(new Intent(v.getContext(), WalletTipsActivity.class));
    }
}
