/*
 * Click listener that opens the given channel through its ChannelAdapter when the bound view is
 * tapped.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.entity.PindaoInfo;

class PindaoClickListener implements View.OnClickListener {

    final ChannelAdapter adapter;
    final PindaoInfo pindao;

    PindaoClickListener(ChannelAdapter channelAdapter, PindaoInfo pindao) {
        adapter = channelAdapter;
        this.pindao = pindao;
    }

    @Override
    public void onClick(View v) {
        adapter.openChannel(pindao);
    }
}
