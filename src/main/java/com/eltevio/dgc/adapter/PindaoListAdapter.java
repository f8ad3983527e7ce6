package com.eltevio.dgc.adapter;

import android.content.Context;

import com.eltevio.dgc.entity.PindaoInfo;

import java.util.List;

/**
 * Channel rows with their descriptions and follow buttons, checked against the user's followed
 * channels.
 */
public class PindaoListAdapter extends ChannelListAdapter {

    public PindaoListAdapter(Context context) {
        super(context, 1, null, null); // the followed channels of whoever is logged in at the time
    }

    public void setData(List<PindaoInfo> list) {
        setItems(list);
    }

    public void addData(List<PindaoInfo> list) {
        addItems(list);
    }
}
