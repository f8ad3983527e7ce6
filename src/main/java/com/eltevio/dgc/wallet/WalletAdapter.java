/*
 * Shows one card per currency in the wallet, with its name, a formatted balance, and a background
 * and icon chosen by currency type. setData swaps in the caller's list. Each bind gives the row a
 * click listener that carries its entity and uses the adapter's package-visible context to start
 * screens and show toasts.
 */
package com.eltevio.dgc.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.WalletEntity;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends BaseAdapter {
    Context context;
    private List<WalletEntity> wallets;

    public WalletAdapter(Context context) {
        super();
        this.context = context;
        // Starts with an empty list so the count is zero before the first setData.
        wallets = new ArrayList<WalletEntity>();
    }

    public void setData(List<WalletEntity> mData) {
        // The caller's list is used as it is, not copied, so changes made to it later appear on
        // the next redraw.
        this.wallets = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wallets.size();
    }

    @Override
    public Object getItem(int position) {
        return wallets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_item_layout, parent, false);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.wallet_item_rl);
            holder.flagView = (ImageView) convertView.findViewById(R.id.wallet_item_flag_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.wallet_item_name_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.wallet_money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WalletEntity entity = wallets.get(position);
        holder.nameView.setText("" + entity.getCurrency_name());
        // The balance text comes from CurrencyUtil.formatAmount, keyed by the entity's currency
        // type.
        holder.moneyView.setText(com.eltevio.dgc.util.currency.CurrencyUtil.formatAmount(entity.getCurrency_type(),entity.getSum(),""));
        // Points and money each get their own background and icon, and any other type falls back
        // to the points look. Every branch sets both resources, so a recycled card always
        // repaints.
        if (entity.getCurrency_type() == com.eltevio.dgc.util.currency.CurrencyUtil.TYPE_POINTS) {
            holder.itemLayout.setBackgroundResource(R.drawable.wallet_item_bg_2);
            holder.flagView.setBackgroundResource(R.drawable.wallet_item_points_ico);
        } else if (entity.getCurrency_type() == com.eltevio.dgc.util.currency.CurrencyUtil.TYPE_MONEY) {
            holder.itemLayout.setBackgroundResource(R.drawable.wallet_item_bg_1);
            holder.flagView.setBackgroundResource(R.drawable.wallet_item_rmb_ico);
        } else {//暂时都设置成2
            holder.itemLayout.setBackgroundResource(R.drawable.wallet_item_bg_2);
            holder.flagView.setBackgroundResource(R.drawable.wallet_item_points_ico);
        }
        // A new listener on each bind ties the click to the current entity, so a recycled view
        // never acts on the entity it showed before.
        convertView.setOnClickListener(new WalletItemClickListener(this,entity));
        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemLayout;
        ImageView flagView;//货币类型标志
        TextView nameView;//货币名称
        TextView moneyView;//货币数量
    }
}
