/*
 * Handles taps in the channel class column: it marks the tapped class as selected and reloads the
 * channel list for that class from the first page. The channels list is the one given to the class
 * adapter in showClassList, so positions line up.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.event.ChannelClassInfo;

import java.util.List;

class ChannelClassClickListener implements AdapterView.OnItemClickListener {
    final SectionListFragment fragment;
    final List channels;

    ChannelClassClickListener(SectionListFragment fragment, List channels) {
        this.fragment = fragment;
        this.channels = channels;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reset so requestList sends begin 0 (page times pageSize) for the new class.
        fragment.page = 0;
        fragment.classIndex = position;
        fragment.classAdapter.setSelectedIndex(position);
        fragment.classAdapter.notifyDataSetInvalidated();
        // selectClassById empties the row adapter and sends a fresh request.
        fragment.selectClassById(((ChannelClassInfo) channels.get(position)).getClass_id());
    }
}
