package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltevio.dgc.entity.ItemEntity;

import java.util.List;

import selnotia.zbzq.R;

/**
 * Popup menu rows with their icons.
 */
public class ItemAdapter extends PopupItemAdapter {

    public ItemAdapter(Context context, List<ItemEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((ImageView) view.findViewById(R.id.iv)).setImageResource(((ItemEntity) getItem(position)).getDrawableId());
        return view;
    }
}
