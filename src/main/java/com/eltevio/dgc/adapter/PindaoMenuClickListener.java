package com.eltevio.dgc.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.entity.event.PindaoListEvent;

import de.greenrobot.event.EventBus;

class PindaoMenuClickListener implements AdapterView.OnItemClickListener {

    final ChannelAdapter.ChannelLongClickListener holder;

    PindaoMenuClickListener(ChannelAdapter.ChannelLongClickListener channelLongClickListener) {
        holder = channelLongClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.dialog.dismiss();
        if (position == 0) {
            if (holder.info.isTop_pindao()) {
                holder.info.setTop_pindao(false);
                PindaoManager.updatePindao(holder.info);
            } else {
                holder.info.setTop_pindao(true);
                PindaoManager.updatePindao(holder.info);
            }
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload"));
        } else if (position == 1) {
            PindaoManager.deletePindao(holder.info);
            holder.adapter.channels.remove(holder.position);
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload"));
        } else {
            holder.info.setUnread_cnt(0);
            holder.adapter.notifyDataSetChanged();
            PindaoManager.updatePindao(holder.info);
            holder.adapter.openChannel(holder.info);
        }
    }
}
