/*
 * Opens the section screen for a tapped channel row in FeaturedChannelFragment, passing the
 * channel's id and the whole PindaoInfo.
 */
package com.eltevio.xiaonei.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.entity.PindaoInfo;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final FeaturedChannelFragment featured;

    ChannelItemClickListener(FeaturedChannelFragment featured) {
        this.featured = featured;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken from the parent's adapter so header rows are counted in the position; a null item
        // opens nothing.
        PindaoInfo info = (PindaoInfo) parent.getAdapter().getItem(position);
        if (info != null) {
            Intent intent = new Intent();
            intent.putExtra("from", "_section_fragment");
            intent.putExtra("kind_id", info.getId());
            intent.putExtra("data", info);
            intent.setClass(featured.getActivity(), SectionMainActivity.class);
            // Request code 0 makes the fragment's onActivityResult refresh its adapter when this
            // screen returns, whatever the result code.
            featured.startActivityForResult(intent, 0);
        }
    }
}
