/*
 * Click listener for the right slot of pair rows when DiscoverAdapter has an odd count; it
 * forwards its entity unchanged to onItemClick.
 */
package com.eltevio.xiaonei.adapter;

import android.view.View;

import com.eltevio.dgc.entity.DiscoverEntity;

class DiscoverPairClickListener implements View.OnClickListener {
    final DiscoverAdapter adapter;
    final DiscoverEntity entity;

    DiscoverPairClickListener(DiscoverAdapter adapter, DiscoverEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(entity);
    }
}
