/*
 * Lists points transactions, each row showing the order name, a relative time and a signed amount.
 * The adapter owns its list: setData replaces the contents and appendData adds a further page at
 * the end, and both copy the entries in and refresh the view. getView recycles rows through a
 * holder and picks the sign and the text colour from the order source.
 */
package com.eltevio.dgc.wallet;

import selnotia.util.DateUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.entity.PointsDetailsEntity;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class PointsDetailsAdapter extends BaseAdapter {

    private Context context;

    private List<PointsDetailsEntity> items;

    public PointsDetailsAdapter(Context context) {
        super();
        this.context = context;
        // The adapter's own list is never reassigned, so adding to or removing from a caller's
        // list later does not change the rows shown.
        items = new ArrayList<PointsDetailsEntity>();
    }

    public void setData(List<PointsDetailsEntity> mData) {
        items.clear();
        // A null argument still clears the list, so the view ends up empty rather than failing.
        if (mData != null) {
            items.addAll(mData);
        }
        notifyDataSetChanged();
    }


    public void appendData(List<PointsDetailsEntity> mData) {
        // A null page adds nothing, but the view is still refreshed.
        if (mData != null) {
            items.addAll(mData);
        }
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.points_details_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.points_details_item_title_tv);
            holder.timeView = (TextView) view.findViewById(R.id.points_details_item_time_tv);
            holder.numView = (TextView) view.findViewById(R.id.points_details_item_num_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PointsDetailsEntity detailsEntity = items.get(position);
        holder.titleView.setText("" + detailsEntity.getOrder_name());
        // The creation time is multiplied by 1000 as a long to give milliseconds; 1,500,000,000
        // becomes 1,500,000,000,000, which would overflow an int product.
        holder.timeView.setText("" + DateUtil.formatTimeAgo(detailsEntity.getCreate_time_i() * 1000L));

        String numStr = detailsEntity.getIntegral();
        // Order source 0 is shown as a credit, so an amount of "20" becomes "+20"; any other
        // source becomes "-20" in a dark colour. Both branches set the colour, so a recycled row
        // never keeps the previous row's colour.
        if (detailsEntity.getOrder_from() == 0) {
            numStr = "+" + numStr;
            holder.numView.setTextColor(0xff3fc000);
        } else {
            numStr = "-" + numStr;
            holder.numView.setTextColor(0xff232323);
        }

        holder.numView.setText(numStr);
        return view;
    }

    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView numView;
    }
}
