/*
 * Feeds a list of goods to a list view, showing each item's name and its quantity prefixed with "x
 * ". Rows are recycled through a holder stored in the view's tag, so the child views are looked up
 * once per inflated row.
 */
package com.eltevio.dgc.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.entity.GoodsEntity;

import selnotia.zbzq.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsEntity> goods;

    public GoodsAdapter(Context context, List<GoodsEntity> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows and never calls getItem or
        // getView with a position.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row root's layout parameters are not resolved
            // against the list; the holder is tagged onto the view for later reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.points_pay_list_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.points_exchange_goods);
            holder.numView = (TextView) convertView.findViewById(R.id.points_exchange_goods_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsEntity goodsEntity = goods.get(position);
        // Concatenating with "" turns a null name into the text "null" instead of throwing; a
        // quantity of 3 is shown as "x 3".
        holder.titleView.setText("" + goodsEntity.getGoods_name());
        holder.numView.setText("x " + goodsEntity.getGoods_num());

        return convertView;
    }

    class ViewHolder {
        TextView titleView;//商品标题
        TextView numView;//商品数量
    }
}
