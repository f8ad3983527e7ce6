/*
 * Handles taps on the class column of a FeaturedChannelFragment: the tapped row becomes the
 * highlighted class, paging restarts at page 0, and that class's channels are requested.
 */
package com.eltevio.xiaonei.channel;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.event.ChannelClassInfo;

import java.util.List;

class ChannelClassClickListener implements AdapterView.OnItemClickListener {
    final FeaturedChannelFragment featured;
    /**
     * Must be in the same order as the class rows, because the tapped position indexes it
     * directly.
     */
    final List classes;

    ChannelClassClickListener(FeaturedChannelFragment featured, List classes) {
        this.featured = featured;
        this.classes = classes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        featured.pageIndex = 0;
        featured.classIndex = position;
        featured.classAdapter.setSelectedIndex(position);
        featured.classAdapter.notifyDataSetInvalidated();
        featured.selectClass(((ChannelClassInfo) classes.get(position)).getClass_id());
    }
}
