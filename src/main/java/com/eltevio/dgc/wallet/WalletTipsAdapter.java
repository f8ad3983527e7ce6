/*
 * Shows wallet notification tips with a title, content, relative time and a "more" label chosen
 * from the tip's link. The adapter owns its list, which setData replaces and appendData extends.
 * Each bound row gets a tap listener that follows the link and a long-press listener that opens
 * the delete dialog. The delete path reaches the hosting screen back through the package-visible
 * context.
 */
package com.eltevio.dgc.wallet;

import selnotia.util.DateUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.entity.WalletTipsEntity;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class WalletTipsAdapter extends BaseAdapter {
    /**
     * Read by the delete confirm handler, which checks whether this context is the tips screen
     * before asking it to delete.
     */
    Context context;

    private List<WalletTipsEntity> tips;

    public WalletTipsAdapter(Context context) {
        super();
        this.context = context;
        tips = new ArrayList<WalletTipsEntity>();
    }

    public void setData(List<WalletTipsEntity> mData) {
        // Clearing first means a null argument leaves the list empty.
        tips.clear();
        if (mData != null) {
            tips.addAll(mData);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds a further page at the end; a null page adds nothing but still refreshes the view.
     */
    public void appendData(List<WalletTipsEntity> mData){
        if (mData != null) {
            tips.addAll(mData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_tips_item_layout, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.wallet_tips_title_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.wallet_tips_content_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.wallet_tips_time_tv);
            holder.moreView = (TextView) convertView.findViewById(R.id.wallet_tips_more_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WalletTipsEntity tipsEntity = tips.get(position);
        holder.titleView.setText("" + tipsEntity.getMsg_title());
        holder.contentView.setText("" + tipsEntity.getMsg_content());
        // Seconds are turned into milliseconds as a long before formatting, so large timestamps
        // cannot overflow an int product.
        holder.timeView.setText("" + DateUtil.formatTimeAgo(tipsEntity.getCreate_time_i() * 1000L));
        // A missing link leaves the label blank, a link containing "points" gets the first label,
        // "chat" gets the second, and any other link also gets the first. A link containing both
        // words gets the first label, because "points" is checked first.
        if (tipsEntity.getUrl() == null) {
            holder.moreView.setText("");
        } else if (tipsEntity.getUrl().contains("points")) {
            holder.moreView.setText(context.getString(R.string.oc_wallet_tips_more_one));
        } else if (tipsEntity.getUrl().contains("chat")) {
            holder.moreView.setText(context.getString(R.string.oc_wallet_tips_more_two));
        } else {
            holder.moreView.setText(context.getString(R.string.oc_wallet_tips_more_one));
        }
        // Fresh listeners on each bind tie both the tap and the long press to this row's current
        // tip.
        convertView.setOnClickListener(new WalletTipsClickListener(this, tipsEntity));
        //长按删除通知消息
        convertView.setOnLongClickListener(new WalletTipsLongClickListener(this, tipsEntity));
        return convertView;
    }


    class ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        TextView moreView;
    }
}
