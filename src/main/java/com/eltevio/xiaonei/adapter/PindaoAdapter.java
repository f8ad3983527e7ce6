/*
 * Adapter for picking interest channels, where a channel counts as picked when its tj_kind flag is
 * set. selected mirrors the picked channels, keyed by list position. setPindaos seeds it from
 * every entry, and each getView bind adds or removes the bound position, then tells an
 * InterestActivity context whether anything is picked. Taps go through PindaoToggleClickListener,
 * which flips the flag and calls notifyDataSetChanged, so the next bind redraws the background and
 * updates selected.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.xiaonei.activity.InterestActivity;
import com.eltevio.xiaonei.ui.drawable.DrawableFactory;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣界面频道的Adapter
 */
public class PindaoAdapter extends BaseAdapter {

    private Context context;
    private List<PindaoInfo> pindaos;

    /**
     * Maps position to channel. A position not bound since setPindaos keeps the value seeded
     * there.
     */
    private SparseArray<PindaoInfo> selected;

    public PindaoAdapter(Context context) {
        this.context = context;
        pindaos = new ArrayList<PindaoInfo>();
        selected = new SparseArray<PindaoInfo>();
    }

    public void setPindaos(List<PindaoInfo> pindaos) {
        // A null or empty list is ignored, so it clears neither the channels nor the selection.
        if (null != pindaos && pindaos.size() > 0) {
            this.pindaos.clear();
            this.pindaos.addAll(pindaos);
            selected.clear(); // the channels picked already, shown or not
            // Seeding from all entries makes the selection count right before any row has been
            // bound.
            for (int i = 0; i < this.pindaos.size(); i++) {
                if (this.pindaos.get(i).isTj_kind()) {
                    selected.put(i, this.pindaos.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        return pindaos.size();
    }

    @Override
    public Object getItem(int position) {
        return pindaos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PindaoViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof PindaoViewHolder) {
            holder = (PindaoViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_interest_item_layout, parent, false);
            holder = new PindaoViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.xh_interest_rl);
            holder.image = (ImageView) convertView.findViewById(R.id.xn_interest_riv);
            holder.name = (TextView) convertView.findViewById(R.id.xn_interest_name_tv);
            holder.desc = (TextView) convertView.findViewById(R.id.xn_interest_desc_tv);
            convertView.setTag(holder);
        }
        PindaoInfo pindao = pindaos.get(position);
        String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, pindao.getImg_id(), 100, 100);
        Glide.with(context).load(url).into(holder.image);
        holder.name.setText("" + pindao.getTitle());
        holder.desc.setText("" + pindao.getDesc());
        // The flag is read again on every bind, so after a toggle the background and the selected
        // entry follow it. For example, turning off position 2 deletes key 2 when that row
        // rebinds.
        if (pindao.isTj_kind()) {
            holder.layout.setBackgroundDrawable(DrawableFactory.createSelectedDrawable());
            selected.put(position, pindao);
        } else {
            selected.delete(position);
            holder.layout.setBackgroundResource(R.drawable.xn_round_gray_drawable);
        }
        // A fresh listener on each bind ties a recycled row to the channel it now shows.
        holder.layout.setOnClickListener(new PindaoToggleClickListener(this, pindao));
        // Reported on every bind, not only on change, and only when the context is an
        // InterestActivity.
        if (context instanceof InterestActivity) {
            ((InterestActivity) context).onSelectionChanged(selected.size() > 0);
        }
        return convertView;
    }

    /**
     * Returns the live map, so callers see the changes made by later binds and setPindaos calls.
     */
    public SparseArray<PindaoInfo> getSelected() {
        return selected;
    }

    /**
     * 频道的ViewHolder
     */
    class PindaoViewHolder {
        RelativeLayout layout;
        ImageView image;
        TextView name;
        TextView desc;
    }
}
