/*
 * Opens the in-app web view on a fixed help page when the withdraw question link is tapped.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

class HelpClickListener implements View.OnClickListener {

    final BalanceFragment fragment;

    HelpClickListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://wap.walletapp.example/help.php?act=money");
        bundle.putString("title", "");
        // The page address and an empty title go inside a bundle under the data key, not as direct
        // extras.
        intent.putExtra("data",bundle);
        fragment.startActivity(intent);
    }

}
