/*
 * Adapter for the rows of the long-press action menu. Each ItemEntity supplies a name and an
 * optional colour. Rows are recycled through a holder kept in the view tag.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.ItemEntity;

import selnotia.zbzq.R;

import java.util.List;

/**
 * PopupItemAdapter：微社区列表长按Item
 */
public class PopupItemAdapter extends BaseAdapter {

    private Context context;
    private List<ItemEntity> items;

    public PopupItemAdapter(Context context, List<ItemEntity> items) {
        this.context = context;
        // The list is used as given, so the rows follow later changes to it after a refresh.
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupItemViewHolder holder = null;
        if (convertView == null) {
            holder = new PopupItemViewHolder();
            // Inflated with no parent, so the layout params of the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.social_posts_long_click_item_layout, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            holder.name = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (PopupItemViewHolder) convertView.getTag();
        }
        ItemEntity item = items.get(position);

        // A colour of 0 is taken as unset and falls back to opaque 0xff323738. This means a fully
        // transparent colour cannot be chosen.
        if (item.getItemNameColor() == 0) {
            holder.name.setTextColor(0xff323738);
        } else {
            holder.name.setTextColor(item.getItemNameColor());
        }
        holder.name.setText(item.getItemName() + "");
        return convertView;
    }

    /**
     * Views looked up once for each inflated menu row.
     */
    class PopupItemViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView name;
    }

}
