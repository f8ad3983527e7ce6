/*
 * Toggles a channel's picked flag on the shared PindaoInfo and asks PindaoAdapter to rebind. The
 * adapter's getView then updates the background and its selected map from the flag.
 */
package com.eltevio.xiaonei.adapter;

import android.view.View;

import com.eltevio.dgc.entity.PindaoInfo;

class PindaoToggleClickListener implements View.OnClickListener {
    final PindaoAdapter adapter;
    final PindaoInfo pindao;

    PindaoToggleClickListener(PindaoAdapter adapter, PindaoInfo pindao) {
        this.adapter = adapter;
        this.pindao = pindao;
    }

    @Override
    public void onClick(View v) {
        if (pindao.isTj_kind()) {
            pindao.setTj_kind(false);
        } else {
            pindao.setTj_kind(true);
        }
        adapter.notifyDataSetChanged();
    }
}
