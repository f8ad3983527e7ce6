/*
 * Click listener that does nothing, set on the hidden left slot of a lone last row to override any
 * stale listener from a recycled row.
 */
package com.eltevio.xiaonei.adapter;

import android.view.View;

class DiscoverEmptyClickListener implements View.OnClickListener {

    final DiscoverAdapter adapter;

    DiscoverEmptyClickListener(DiscoverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        /**
         * 这是空的左边点击事件，不需要响应
         */
    }
}
