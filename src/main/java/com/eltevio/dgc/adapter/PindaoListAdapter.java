package com.eltevio.dgc.adapter;

import android.content.Context;

import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.pindao.PindaoManager;

import java.util.List;

/**
 * Channel rows with their descriptions and follow buttons, checked against the user's followed
 * channels.
 */
public class PindaoListAdapter extends ChannelListAdapter {

    public PindaoListAdapter(Context context) {
        super(context, 1, PindaoManager.getDbHelper(), PindaoManager.getPindaoList());
    }

    public void setData(List<PindaoInfo> list) {
        setItems(list);
    }

    public void addData(List<PindaoInfo> list) {
        addItems(list);
    }
}
