/*
 * Click listener for the left slot of a DiscoverAdapter pair row; it forwards its entity to
 * onItemClick, which picks the destination.
 */
package com.eltevio.xiaonei.adapter;

import android.view.View;

import com.eltevio.dgc.entity.DiscoverEntity;

class DiscoverLeftClickListener implements View.OnClickListener {
    final DiscoverAdapter adapter;
    final DiscoverEntity entity;

    DiscoverLeftClickListener(DiscoverAdapter adapter, DiscoverEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(entity);
    }
}
