/*
 * Opens SectionMainActivity for one channel from a search row, passing a fixed from marker, the
 * channel id under kind_id and the PindaoInfo itself under data.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.entity.PindaoInfo;

class ChannelClickListener implements View.OnClickListener {
    final ChannelSearchAdapter adapter;
    final PindaoInfo pindao;

    ChannelClickListener(ChannelSearchAdapter adapter, PindaoInfo pindao) {
        this.adapter = adapter;
        this.pindao = pindao;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("from", "_section_fragment");
        intent.putExtra("kind_id", pindao.getId());
        // 传递频道对象过去
        intent.putExtra("data", pindao);
        intent.setClass(v.getContext(), SectionMainActivity.class);
        // Started from the clicked view's context, so no context has to be stored.
        v.getContext().startActivity(intent);
    }
}
