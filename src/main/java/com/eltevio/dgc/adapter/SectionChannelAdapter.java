/*
 * Fills a channel list with one row per PindaoInfo, showing the channel's kind as its label and
 * its icon loaded by image id. Rows are recycled through a SectionViewHolder kept in the view tag.
 * Each bind attaches a fresh SectionClickListener that opens the channel. The items list is held
 * by reference and read directly by that listener.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.PindaoInfo;
import com.ixmerel.tools.bitmap.ImageLoader;

import selnotia.zbzq.R;

import java.util.List;

/**
 * 频道列表适配器
 * 
 * 
 */
public class SectionChannelAdapter extends BaseAdapter {

    /**
     * Package-visible so SectionClickListener can read the context and the items.
     */
    Context context;
    List<PindaoInfo> items;
    private ImageLoader imageLoader;

    class SectionViewHolder {

        ImageView icon;

        TextView label;

    }

    public SectionChannelAdapter(Context context, List<PindaoInfo> items) {
        this.context = context;
        this.items = items;
        imageLoader = new ImageLoader(context);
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
        SectionViewHolder holder;
        if (convertView == null) {
            // A new row is inflated against the parent without being attached; the holder caches
            // both child lookups so recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_section_main_item_layout, parent, false);
            holder = new SectionViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.sub_section_item_riv);
            holder.label = (TextView) convertView.findViewById(R.id.sub_section_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        // Appending "" turns the kind into text whatever its type.
        holder.label.setText(items.get(position).getKind() + "");
        // An image id of null or "0" means no icon, so the bundled channel logo is set as the
        // background instead.
        if (items.get(position).getImg_id() != null && !items.get(position).getImg_id().equals("0")) {
            String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url,
                    items.get(position).getImg_id());
            imageLoader.display(holder.icon, url);
        } else {
            holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        }

        // A new listener on each bind keeps the click tied to this row's current position when the
        // view is recycled.
        convertView.setOnClickListener(new SectionClickListener(this, position));

        return convertView;
    }
}
