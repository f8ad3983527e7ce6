/*
 * Binds the followed-channel list: setChannels copies a PindaoInfo list into the adapter, and
 * getView fills a recycled row with title, description, logo, unread badge, relative time and a
 * pinned or plain background. Each bind attaches a fresh click listener that is handed this
 * adapter, and a long-click listener that opens a two-entry menu dialog for pinning and
 * unfollowing. openChannel clears the unread count, redraws, saves the channel through
 * PindaoManager and then starts SectionMainActivity with the channel as an extra. Because the
 * adapter holds its own copy, later changes to the caller's list do not show until setChannels is
 * called again.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.binding.TextViewNumberBinder;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道滚动列表的适配器
 */
public class ChannelAdapter extends BaseAdapter {

    private Context context;
    private List<View> views = new ArrayList<View>();
    /**
     * Copy of the caller's channels, owned by this adapter; the positions used by getView and the
     * long-click listener index into it.
     */
    List<PindaoInfo> channels;

    public ChannelAdapter(Context context) {
        this.context = context;
        channels = new ArrayList<>();
    }

    /**
     * Clears before copying so the list never keeps entries from an earlier call; a null list
     * simply empties the adapter, and the notify redraws the rows either way.
     */
    public void setChannels(List<PindaoInfo> list) {
        channels.clear();
        if (list != null) {
            channels.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int pos) {
        return channels.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Rows are recycled: the holder stored in the tag on first inflation is reused, so every
        // field below must be set on each call or a row would keep another channel's values.
        ChannelItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.section_channel_item, parent, false);
            holder = new ChannelItemViewHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.section_channel_item_ll);
            holder.logo = (ImageView) convertView.findViewById(R.id.section_channel_item_logo);
            holder.titleText = (TextView) convertView.findViewById(R.id.section_channel_item_title);
            holder.descText = (TextView) convertView.findViewById(R.id.section_channel_item_desc_tv);
            holder.unreadHintText = (TextView)convertView.findViewById(R.id.me_my_wallet_hint_tv);
            holder.timeText = (TextView)convertView.findViewById(R.id.section_channel_item_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChannelItemViewHolder) convertView.getTag();
        }

        PindaoInfo info = channels.get(pos);
        // A null title falls back to the localized unknown-name string; the description is set as
        // given.
        String unknown = context.getString(R.string.oc_unknown_name);
        String title = info.getTitle() == null ? unknown : info.getTitle();
        holder.titleText.setText("" + title);
        holder.descText.setText(info.getDesc());
        // An image id that is null, empty or "0" means no logo and shows the default drawable; any
        // other id becomes a URL that Glide loads, with the same drawable as placeholder while it
        // loads.
        if (info.getImg_id() == null || info.getImg_id().equals("") || info.getImg_id().equals("0")) {
            holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        } else {
           String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, info.getImg_id());
           Glide.with(context).load(url).placeholder(R.drawable.section_channel_logo).into(holder.logo);
        }
        //订阅未读更新数
        TextViewNumberBinder tv=new TextViewNumberBinder(holder.unreadHintText);
        // The count goes to the binder, and the badge is visible only when the count is above
        // zero, so a recycled row that had 3 unread loses its badge for a channel with 0.
        tv.setCount(info.getUnread_cnt());
        tv.setVisible(info.getUnread_cnt()>0);
        //订阅更新
        if(info.getCreate_time() == 0){
            // A create time of 0 hides the time label; the else branch shows it again on recycled
            // rows.
            holder.timeText.setVisibility(View.GONE);
        }
        else {
            holder.timeText.setVisibility(View.VISIBLE);
            // The stored time is multiplied by 1000 before DateUtil formats it as relative text,
            // e.g. 1700000000 becomes 1700000000000.
            holder.timeText.setText(""+DateUtil.formatTimeAgo(info.getCreate_time()*1000));
        }

        // Pinned channels get their own selector background; the other branch resets recycled rows
        // to the gray one.
        holder.itemLayout.setBackgroundResource(
            info.isTop_pindao()? R.drawable.list_item_top_selector: R.drawable.list_item_gray_selector
        );

        // Listeners are rebuilt on every bind so they carry this row's position and channel, not
        // those of the row the view was recycled from.
        holder.itemLayout.setOnClickListener(new PindaoClickListener(this,info));
        holder.itemLayout.setOnLongClickListener(new ChannelLongClickListener(pos,info));
        return convertView;
    }

    /**
     * Clears the unread count first and notifies so the badge disappears from this list, then
     * saves the changed channel through PindaoManager before leaving. The kind_id extra is the
     * channel's id, or its kind_id when id is null; the whole PindaoInfo also travels under
     * "data", so it must be storable in an Intent.
     */
    void openChannel(final PindaoInfo info){
        //单纯的打开
        info.setUnread_cnt(0);
        notifyDataSetChanged();
        PindaoManager.updatePindao(info);

        Intent intent = new Intent();
        intent.putExtra("from", "_section_fragment");
        intent.putExtra("kind_id", (info.getId() == null)?info.getKind_id():info.getId());
        //操作得到的数据
        intent.putExtra("data",info);
        intent.setClass(context, SectionMainActivity.class);
        context.startActivity(intent);
    }

    class ChannelItemViewHolder {
        LinearLayout itemLayout;
        ImageView logo;
        TextView titleText;
        TextView descText;
        TextView unreadHintText; //订阅消息未读数文本
        TextView timeText;//频道新建时间
    }

    /**
     * Long-click handler for one row; it hands itself to PindaoMenuClickListener, which can
     * therefore reach its package-visible info, position and dialog.
     */
    class ChannelLongClickListener implements  View.OnLongClickListener{

        final ChannelAdapter adapter = ChannelAdapter.this;
        PindaoInfo info; /** 相关的属性内容  */
        int position;//位置信息
        private View dialogView; /** 对话框的视图*/
        private ListView listView; /** 列表视图*/
        AlertDialog dialog;/** 对话框*/
        public ChannelLongClickListener(int position,PindaoInfo info){this.position=position;this.info=info;}

        @Override
        public boolean onLongClick(View v) {
            // Menu labels are pin, unfollow followed by the name from AppPrefs, and details; the
            // first label switches to the cancel-pin text when the channel is already pinned.
            String[] data = {
                v.getResources().getString(R.string.oc_section_long_click_top),
                v.getResources().getString(R.string.oc_section_long_click_un_follow)+AppPrefs.getInstance().getUnfocusButtonName(),
                v.getResources().getString(R.string.oc_section_long_click_to_details),
            };
            if( info.isTop_pindao() )
                data[0] = v.getResources().getString(R.string.oc_posts_details_more_cancel_top);

           //弹出置顶操作的列表框
          if (dialog == null || dialogView == null || listView == null) {
            // The dialog, its inflated view and its list are created once per listener and reused
            // if the same listener is long-clicked again.
            dialog = new android.app.AlertDialog.Builder(context).create();
            dialogView = LayoutInflater.from(context).inflate(R.layout.pop_list_view_layout, null);
            listView = (ListView) dialogView.findViewById(R.id.pop_list_view);
         }
         // show() comes before setContentView on the window below, because an AlertDialog builds
         // its own layout when first shown and would otherwise cover the custom view.
         dialog.show();
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                 LinearLayout.LayoutParams.WRAP_CONTENT );
        listView.setLayoutParams(params);


         // Only the pin and unfollow labels become menu entries, both drawn in black and in that
         // order, so item position 0 is pin and position 1 is unfollow.
         List<ItemEntity> entities = new ArrayList<ItemEntity>();
         ItemEntity topEntity = new ItemEntity();
         topEntity.setItemNameColor(context.getResources().getColor(R.color.black));
         topEntity.setItemName(data[0]);//置顶
         entities.add(topEntity);

         ItemEntity unfollowEntity = new ItemEntity();
         unfollowEntity.setItemNameColor(context.getResources().getColor(R.color.black));
        unfollowEntity.setItemName(data[1]);//取消关注
        entities.add(unfollowEntity);

        PopupItemAdapter adapter = new PopupItemAdapter(context, entities);
        listView.setAdapter(adapter);
        dialog.getWindow().setContentView(dialogView);
        listView.setOnItemClickListener(new PindaoMenuClickListener(this));
        // Returning true consumes the long press, so the row's click listener is not also
        // triggered.
        return true;
    }//触发长按事件
}
}
