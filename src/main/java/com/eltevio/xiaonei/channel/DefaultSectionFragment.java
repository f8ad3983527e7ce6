/*
 * A section fragment that adds no behaviour of its own: each of its three overrides forwards
 * straight to SectionListFragment, so it shows the same section list.
 */
package com.eltevio.xiaonei.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DefaultSectionFragment extends  SectionListFragment{

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return super.createView(inflater, container);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }
}
