/*
 * List adapter for channel search results. Each row shows the channel image, its title with the
 * current keyword highlighted and rendered as HTML, and its description. Tapping a row opens that
 * channel through ChannelClickListener, and row views are recycled through a ChannelViewHolder
 * kept in the view's tag.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.adapter.BaseListAdapter;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.util.HighlightUtil;

import selnotia.zbzq.R;

public class ChannelSearchAdapter extends BaseListAdapter<PindaoInfo> {

    private String keyword;

    public ChannelSearchAdapter(Context context) {
        super(context);
        keyword = "";
    }

    /**
     * Null is ignored, so keyword is never null. A new keyword shows only when rows are bound
     * again, since nothing here triggers a refresh.
     */
    public void setKeyword(String keyword) {
        if (null != keyword) {
            this.keyword = keyword;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_featured_channel_item_copy_to_kinds_search, parent, false);
            holder = new ChannelViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.channel_head_view);
            holder.name = (TextView) convertView.findViewById(R.id.channel_name);
            holder.desc = (TextView) convertView.findViewById(R.id.channel_des);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        PindaoInfo pindao = items.get(position);
        // An empty id or the id 0 means no image, so the bundled channel logo is shown instead of
        // a request.
        if (TextUtils.isEmpty(pindao.getImg_id()) || pindao.getImg_id().equals("0")) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        } else {
            String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, pindao.getImg_id());
            Glide.with(context).load(url).into(holder.image);
        }
        // Concatenation turns a null title into the text null. HighlightUtil returns markup, which
        // Html.fromHtml renders.
        String title = "" + pindao.getTitle();
        title = HighlightUtil.highlight(title, keyword);
        holder.name.setText(Html.fromHtml(title));
        holder.desc.setText("" + pindao.getDesc());
        // A new listener is set on every bind, so a recycled row always opens the channel it
        // currently shows.
        convertView.setOnClickListener(new ChannelClickListener(this, pindao));
        return convertView;
    }

    protected class ChannelViewHolder {
        ImageView image;
        TextView name;
        TextView desc;
    }
}
