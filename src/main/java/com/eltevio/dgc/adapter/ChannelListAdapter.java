/*
 * Shows channel rows with logo, name, user and post counts, and either a description (modes 1 and
 * 3) or a distance (any other mode), plus a follow button. Two lists are kept: items holds the
 * rows shown and is fed by setItems and addItems, while sourceList is only handed, with the
 * database manager, to a PindaoFavoriteHelper built for each bound row. That helper checks the
 * follow state on bind and is reused by ChannelFollowClickListener to toggle it. The mode is fixed
 * at construction and also tells the toggle whether it runs in mode 3.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.actions.PindaoFavoriteHelper;
import com.eltevio.dgc.binding.FollowButtonBinder;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.text.NumberTextUtil;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表适配器
 */
public class ChannelListAdapter extends BaseAdapter {

    private Context context;

    /**
     * 适配器对应的数据集合
     */
    private List<PindaoInfo> items;
    private com.ixmerel.tools.bitmap.ImageLoader imageLoader;
    /**
     * The database manager and the mode are package-visible because ChannelFollowClickListener
     * reads them, together with sourceList, when a follow button is clicked.
     */
    com.ixmerel.tools.db.DbManager dao;
    int mode;

    /**
     * 原始数据
     */
    List<PindaoInfo> sourceList;

    public ChannelListAdapter(Context context ,int mode,com.ixmerel.tools.db.DbManager dao,List<PindaoInfo> sourceList) {
        super();
        this.context = context;
        this.mode=mode;
        this.dao=dao;
        this.items = new ArrayList<>();
        // sourceList is stored as given, not copied, so changes the caller makes to that list are
        // seen on the next bind.
        this.sourceList = sourceList;
        imageLoader = new com.ixmerel.tools.bitmap.ImageLoader(context);
    }

    /**
     * Swaps the source list without a redraw; rows keep their current follow state until something
     * else rebinds them, unlike refreshSourceList.
     */
    public void setSourceList(List<PindaoInfo> list){
        this.sourceList = list;
    }

    /**
     * Replaces the shown rows with a copy of the list; null clears them.
     */
    public void setItems(List<PindaoInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows; a null or empty list changes nothing and skips the redraw.
     */
    public void addItems(List<PindaoInfo> list) {
        if (list != null && list.size() > 0) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 列表中单项需要显示的视图
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Views are recycled through the tag, so every bound value below is set again on each
        // call.
        ChannelViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
            holder = new ChannelViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.channel_head_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.channel_name);
            holder.userNumText = (TextView) convertView.findViewById(R.id.channel_num1);
            holder.postNumText = (TextView) convertView.findViewById(R.id.channel_num2);
            holder.descText = (TextView) convertView.findViewById(R.id.channel_des);
            holder.distanceText = (TextView) convertView.findViewById(R.id.channel_distance);
            holder.addrText = (TextView) convertView.findViewById(R.id.channel_addr);
            // The address label is hidden when the row is built; no later step in getView changes
            // its visibility.
            holder.addrText.setVisibility(View.GONE);

            holder.descLayout = (LinearLayout) convertView.findViewById(R.id.channel_desc_ll);
            holder.distanceLayout = (LinearLayout) convertView.findViewById(R.id.channel_dis_ll);
            holder.distanceIcon = (ImageView) convertView.findViewById(R.id.channel_dis_ico_iv);
            // The location icon comes from ThemeResources by name and is set only at inflation,
            // since it is the same for every row.
            holder.distanceIcon.setBackgroundDrawable(ThemeResources.getDrawable("oc_location_ico"));

            holder.followLayout = (LinearLayout) convertView.findViewById(R.id.channel_gz_ly);
            holder.followButton = (ImageView) convertView.findViewById(R.id.gz_btn);
            holder.followText = (TextView) convertView.findViewById(R.id.gz_text);

            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        /**
         * 视图中显示的数据
         */
        PindaoInfo info = items.get(pos);

        // A new binder and helper are made on every bind so the follow button reflects this row's
        // channel; the same helper then goes to the click listener, so the toggle works with the
        // binder for these views.
        FollowButtonBinder binder = new FollowButtonBinder(holder.followButton, holder.followText, holder.followLayout);
        PindaoFavoriteHelper favoriteHelper = new PindaoFavoriteHelper(context, binder);
        favoriteHelper.checkFavorite(info, sourceList,dao);

        // TextUtils.isEmpty covers both null and empty ids; those and "0" show the default logo,
        // and any other id is loaded from its URL.
        if (!TextUtils.isEmpty(info.getImg_id()) && !info.getImg_id().equals("0")) {
            String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, info.getImg_id());
            imageLoader.display(holder.logo,url);
        } else {
            holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        }
        /**
         * 频道名称
         */
        holder.nameText.setText("" + info.getTitle());
        /**
         * 用户数量
         */
        holder.userNumText.setText("" + info.getUser_num());
        /**
         * 帖子数量
         */
        holder.postNumText.setText("" + info.getPost_num());
        /**
         * 模式1和模式3显示描述信息
         */
        if(mode == 1 || mode==3){
            // Description on, distance off; with any other mode, e.g. 2, the reverse holds and
            // NumberTextUtil formats the distance.
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.distanceLayout.setVisibility(View.GONE);
            holder.descText.setText("" + (info.getDesc()));
        }else {/**
         * 其他模式显示距离，地址等信息
         */
            holder.descLayout.setVisibility(View.GONE);
            holder.distanceLayout.setVisibility(View.VISIBLE);
            holder.distanceText.setText("" + NumberTextUtil.formatDistance(info.getDistance()));
            holder.addrText.setText(""+info.getAddr());
        }
        //相应关注按钮的点击事件
        holder.followLayout.setOnClickListener(new ChannelFollowClickListener(this,favoriteHelper,info));


        return convertView;
    }

    /**
     * Replaces the source list and redraws, so every visible row runs checkFavorite again against
     * the new list.
     */
    public void refreshSourceList(List<PindaoInfo> list){
        this.sourceList = list;
        notifyDataSetChanged();
    }

    class ChannelViewHolder {
        ImageView logo;//频道的图标
        TextView nameText;//频道的名称
        TextView userNumText;//频道关联的用户数量
        TextView postNumText;//频道关联的帖子数量
        TextView descText;//频道的简述
        TextView distanceText;//频道和我们现在当前位置的距离
        TextView addrText;//频道的地址
        LinearLayout descLayout;
        LinearLayout distanceLayout;
        ImageView distanceIcon;//代表位置的一个图标
        LinearLayout followLayout;//关注布局
        ImageView followButton;//相应关注事件的按钮
        TextView followText;
    }
}
