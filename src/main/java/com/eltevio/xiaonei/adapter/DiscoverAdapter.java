/*
 * Lays discover entries out two per row while keeping one list position per entity. An odd
 * position draws the pair (position - 1, position), an even position collapses its row to GONE,
 * and with an odd count the last position draws its entity alone in the right slot. setEntities
 * replaces the backing list and getView fills a recycled DiscoverViewHolder. Every slot's click
 * listener calls onItemClick, which routes by the entity's type and id to a web page, one of two
 * activities, or a toast.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.entity.DiscoverEntity;
import com.eltevio.dgc.fragment.PostsCollectionFragment;
import com.eltevio.superlink.SuperLinkWebView;
import com.eltevio.xiaonei.activity.DiscoverEventActivity;
import com.eltevio.xiaonei.activity.DiscoverSquareActivity;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面的Adapter
 */
public class DiscoverAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned copy of the data; setEntities copies into it, so later changes to the caller's list
     * are not seen.
     */
    private List<DiscoverEntity> entities;

    public DiscoverAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<DiscoverEntity>();
    }

    /**
     * A null list is ignored and keeps the current entries, while an empty list clears them.
     */
    public void setEntities(List<DiscoverEntity> entities) {
        if (null != entities) {
            this.entities.clear();
            this.entities.addAll(entities);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One position per entity, not per row, which is why getView hides half of the positions.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a different entity after setEntities
        // reorders or replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoverViewHolder holder;
        // A convert view is reused only when its tag is this adapter's holder; otherwise a fresh
        // row is inflated.
        if (convertView != null && convertView.getTag() instanceof DiscoverViewHolder) {
            holder = (DiscoverViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_discover_item_layout, parent, false);
            holder = new DiscoverViewHolder();
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.xn_discover_item_1_rl);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.xn_discover_item_2_rl);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.xn_discover_item_1_iv);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.xn_discover_item_2_iv);
            holder.leftName = (TextView) convertView.findViewById(R.id.xn_discover_item_1_tv);
            holder.rightName = (TextView) convertView.findViewById(R.id.xn_discover_item_2_tv);
            holder.leftDesc = (TextView) convertView.findViewById(R.id.xn_discover_item_desc_1_tv);
            holder.rightDesc = (TextView) convertView.findViewById(R.id.xn_discover_item_desc_2_tv);
            convertView.setTag(holder);
        }
        // Pairing depends on the total count. With 4 entries, positions 1 and 3 draw (0,1) and
        // (2,3), while 0 and 2 are hidden.
        if (entities.size() % 2 == 0) {
            if (position % 2 == 0) {
                // An even position is the left half of the next position's pair, so its row is
                // hidden rather than drawn twice.
                holder.rowLayout.setVisibility(View.GONE);
            } else {
                // 显示基本内容
                holder.rowLayout.setVisibility(View.VISIBLE);
                // The left slot is made visible again because a recycled row may have hidden it
                // for a lone last entry.
                holder.leftLayout.setVisibility(View.VISIBLE);
                DiscoverEntity right = entities.get(position);
                DiscoverEntity left = entities.get(position - 1);
                // Both slots get the same image, name and title treatment. Appending an empty
                // string turns a null name or title into the text null.
                String leftUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, left.getImg_id());
                Glide.with(context).load(leftUrl).into(holder.leftImage);
                holder.leftName.setText(left.getName() + "");
                holder.leftDesc.setText(left.getTitle() + "");
                String rightUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, right.getImg_id());
                Glide.with(context).load(rightUrl).into(holder.rightImage);
                holder.rightName.setText(right.getName() + "");
                holder.rightDesc.setText(right.getTitle() + "");

                // Listeners are replaced on every bind, so recycled rows always act on the entries
                // they now show.
                holder.leftLayout.setOnClickListener(new DiscoverLeftClickListener(this, left));
                holder.rightLayout.setOnClickListener(new DiscoverRightClickListener(this, right));
            }
        } else { // 单数
            // With 5 entries, positions 1 and 3 draw pairs, 0 and 2 are hidden, and position 4
            // lands here. A single entry also lands here, at position 0.
            if (position == entities.size() - 1) { // 最后一行，单条数据
                holder.rowLayout.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);
                DiscoverEntity right = entities.get(position);
                String rightUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, right.getImg_id());
                Glide.with(context).load(rightUrl).into(holder.rightImage);
                holder.rightName.setText(right.getName() + "");
                holder.rightDesc.setText(right.getTitle() + "");

                // The hidden left slot gets a no-op listener, replacing any listener a recycled
                // pair row left on it.
                holder.leftLayout.setOnClickListener(new DiscoverEmptyClickListener(this));
                holder.rightLayout.setOnClickListener(new DiscoverRightClickListener(this, right));
            } else {
                if (position % 2 == 0) {
                    holder.rowLayout.setVisibility(View.GONE);
                } else {
                    holder.rowLayout.setVisibility(View.VISIBLE);
                    holder.leftLayout.setVisibility(View.VISIBLE);
                    DiscoverEntity right = entities.get(position);
                    DiscoverEntity left = entities.get(position - 1);
                    String leftUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, left.getImg_id());
                    Glide.with(context).load(leftUrl).into(holder.leftImage);
                    holder.leftName.setText(left.getName() + "");
                    holder.leftDesc.setText(left.getTitle() + "");
                    String rightUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, right.getImg_id());
                    Glide.with(context).load(rightUrl).into(holder.rightImage);
                    holder.rightName.setText(right.getName() + "");
                    holder.rightDesc.setText(right.getTitle() + "");

                    holder.leftLayout.setOnClickListener(new DiscoverLeftClickListener(this, left));
                    // In pair rows before a lone last entry, the right slot uses
                    // DiscoverPairClickListener, which forwards to onItemClick like the other
                    // listeners.
                    holder.rightLayout.setOnClickListener(new DiscoverPairClickListener(this, right));
                }
            }
        }
        return convertView;
    }

    /**
     * 直接根据类型跳转
     */
    public void onItemClick(DiscoverEntity entity) {
        // A type containing cs anywhere in the string opens the entity's url. The exact type ys
        // opens an activity chosen by id, and any other type shows a not-supported toast.
        ExceptionLogger.info("entity:" + entity.toString());
        if (entity.getType().contains("cs")) {
            // An empty url shows the start-error toast and opens nothing.
            if (entity.getUrl().equals("")) {
                Toast.makeText(context, context.getString(R.string.oc_start_activity_error), Toast.LENGTH_SHORT).show();
            } else {
                // SuperLinkWebView.handleUrl gets the first chance. Only when it returns false is
                // the url opened in MoreInfoWebViewActivity, passed as load_url inside a Bundle
                // under the data extra.
                if (!SuperLinkWebView.handleUrl(context, entity.getUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(context, MoreInfoWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", entity.getUrl());
                    intent.putExtra("data", bundle);
                    context.startActivity(intent);
                }
            }
        } else if (entity.getType().equals("ys")) {
            Intent intent = new Intent();
            // Only ids 1 and 3 open anything: 1 opens DiscoverEventActivity and 3 opens
            // DiscoverSquareActivity, and both receive the entity name under the
            // PostsCollectionFragment class-name key. Other ids show an in-development toast.
            if (entity.getId().equals("1")) {
                intent.setClass(context, DiscoverEventActivity.class);
                intent.putExtra(PostsCollectionFragment.class.getName(), entity.getName() + "");
                context.startActivity(intent);
            } else if (entity.getId().equals("3")) {
                intent.setClass(context, DiscoverSquareActivity.class);
                intent.putExtra(PostsCollectionFragment.class.getName(), entity.getName() + "");
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "正在紧急开发中", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "暂不支持", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Views of one two-slot row. rowLayout wraps both slots, so a whole position can be hidden at
     * once.
     */
    class DiscoverViewHolder {

        RelativeLayout rowLayout;

        RelativeLayout leftLayout;

        RelativeLayout rightLayout;

        ImageView leftImage;
        ImageView rightImage;

        TextView leftName;
        TextView rightName;

        TextView leftDesc;
        TextView rightDesc;
    }
}
