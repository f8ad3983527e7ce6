/*
 * Opens the link of a tapped wallet tip, and does nothing when the tip has no link.
 * SuperLinkWebView.handleUrl gets the first try. Only when it returns false is the web view screen
 * started.
 */
package com.eltevio.dgc.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.entity.WalletTipsEntity;
import com.eltevio.superlink.SuperLinkWebView;

class WalletTipsClickListener implements View.OnClickListener {
    final WalletTipsAdapter adapter;
    final WalletTipsEntity entity;

    WalletTipsClickListener(WalletTipsAdapter adapter, WalletTipsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity.getUrl() != null) {
            if (!SuperLinkWebView.handleUrl(v.getContext(), entity.getUrl())) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), MoreInfoWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("load_url", entity.getUrl());
                // The link is nested inside a bundle, so the receiving screen must read the "data"
                // bundle and then the "load_url" string inside it.
                intent.putExtra("data", bundle);
                v.getContext().startActivity(intent);
            }
        }
    }
}
