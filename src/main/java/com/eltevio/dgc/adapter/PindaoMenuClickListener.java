/*
 * Handles a choice in the channel long-press menu, reading the dialog, channel info, position and
 * adapter from the ChannelLongClickListener. Item 0 toggles the pinned state and saves it. Item 1
 * deletes the channel. Any other item clears the unread count and opens the channel.
 */
package com.eltevio.dgc.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.entity.event.PindaoListEvent;

import de.greenrobot.event.EventBus;

class PindaoMenuClickListener implements AdapterView.OnItemClickListener {

    final ChannelAdapter.ChannelLongClickListener listener;

    PindaoMenuClickListener(ChannelAdapter.ChannelLongClickListener channelLongClickListener) {
        listener = channelLongClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes first, whichever item was chosen.
        listener.dialog.dismiss();
        if (position == 0) {
            if (listener.info.isTop_pindao()) {
                listener.info.setTop_pindao(false);
                PindaoManager.updatePindao(listener.info);
            } else {
                listener.info.setTop_pindao(true);
                PindaoManager.updatePindao(listener.info);
            }
            // After a pin change or a delete, a "pin_dao_upload" event is posted so subscribers
            // can reload the channel list. The open path posts no event.
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload"));
        } else if (position == 1) {
            PindaoManager.deletePindao(listener.info);
            // The row is removed from the adapter's list by the position stored when the menu
            // opened.
            listener.adapter.channels.remove(listener.position);
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload"));
        } else {
            listener.info.setUnread_cnt(0);
            listener.adapter.notifyDataSetChanged();
            PindaoManager.updatePindao(listener.info);
            listener.adapter.openChannel(listener.info);
        }
    }
}
