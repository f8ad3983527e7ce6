/*
 * Lists withdrawal records. Each row shows the formatted amount, the request time, and a
 * status-dependent pair of label and time, or a failure reason. The adapter owns its list, which
 * setData clears and refills and appendData extends. Rows are recycled through a holder, so
 * getView resets the arrival text colour before branching on status. Each bind attaches a click
 * listener that opens the detail screen for that record's withdrawal id.
 */
package com.eltevio.dgc.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.activity.wallet.WithDrawRecordDetailsActivity;
import com.eltevio.dgc.entity.WithDrawRecordInfo;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录适配器
 */
public class WithDrawRecordAdapter extends BaseAdapter {

    private Context context;

    private List<WithDrawRecordInfo> records;


    public WithDrawRecordAdapter(Context context) {
        this.context = context;
        // The adapter's own list is never reassigned; setData and appendData only change its
        // contents.
        records = new ArrayList<WithDrawRecordInfo>();
    }

    public void setData(List<WithDrawRecordInfo> records) {
        // The parameter shadows the field, which is why the field is written as this.records.
        // Clearing first means a null argument leaves the list empty.
        this.records.clear();
        if (records != null) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }


    /**
     * Adds a further page at the end; a null page adds nothing but still refreshes the view.
     */
    public void appendData(List<WithDrawRecordInfo> records) {
        if (records != null) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.withdraw_record_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.numView = (TextView) convertView.findViewById(R.id.withdraw_record_num_tv);
            holder.flagView = (ImageView) convertView.findViewById(R.id.withdraw_record_flag_iv);
            holder.timeView = (TextView) convertView.findViewById(R.id.withdraw_record_time_tv);
            holder.arrivalTimeView = (TextView) convertView.findViewById(R.id.withdraw_record_arrival_time_tv);
            holder.arrivalLabelView = (TextView) convertView.findViewById(R.id.withdraw_record_arrival_time_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WithDrawRecordInfo info = records.get(i);
        String withDrawNum = info.getDraw_money();
        // A null amount shows blank text; otherwise the amount is formatted as money, for example
        // the string from getDraw_money.
        if (withDrawNum != null) {
            holder.numView.setText("" + com.eltevio.dgc.util.currency.CurrencyUtil.formatAmount(com.eltevio.dgc.util.currency.CurrencyUtil.TYPE_MONEY,withDrawNum,""));
        } else {
            holder.numView.setText("");
        }
        // Concatenating with "" turns a null creation time into the text "null" instead of
        // throwing.
        holder.timeView.setText("" + info.getCreate_time());

        String status = info.getStatus();

        // The colour is reset on every bind because the failure branch turns it red. Without this
        // reset, a recycled failed row would keep red text when it shows a completed record.
        holder.arrivalTimeView.setTextColor(context.getResources().getColor(R.color.withdraw_text_color));
        // Status strings are compared with a null check first, so a null status matches none of
        // the branches. Status "0" hides the flag and shows the arrival label with the estimated
        // time.
        if (status != null && status.equals("0")) {//已到账
            holder.flagView.setVisibility(View.GONE);
            holder.arrivalLabelView.setVisibility(View.VISIBLE);
            holder.arrivalLabelView.setText("到账时间");
            holder.arrivalTimeView.setText(info.getEstimate_time());
        } else if (status != null && status.equals("1")) {//进行中
            holder.flagView.setBackgroundResource(R.drawable.wallet_withdraw_record_process);
            holder.flagView.setVisibility(View.VISIBLE);
            holder.arrivalLabelView.setVisibility(View.VISIBLE);
            holder.arrivalLabelView.setText("预计到账");
            holder.arrivalTimeView.setText(info.getEstimate_time());
        } else if (status != null && status.equals("2")) {//提现失败
            holder.flagView.setBackgroundResource(R.drawable.wallet_withdraw_record_fail);
            holder.flagView.setVisibility(View.VISIBLE);
            holder.arrivalLabelView.setVisibility(View.GONE);
            holder.arrivalTimeView.setTextColor(context.getResources().getColor(R.color.red));
            if (info.getReason() != null) {
                holder.arrivalTimeView.setText(info.getReason());
            } else {
                holder.arrivalTimeView.setText("");
            }
        }

        // A listener created on each bind ties the click to the record currently shown in this
        // recycled view.
        convertView.setOnClickListener(new ItemClickListener(i, info));

        return convertView;
    }


    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private WithDrawRecordInfo info;

        /**
         * Stores the bound record, whose draw id is the only value onClick passes on.
         */
        public ItemClickListener(int position, WithDrawRecordInfo info) {
            this.position = position;
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), WithDrawRecordDetailsActivity.class);
            // The detail screen must read the withdrawal id with the adapter's class name as the
            // key.
            intent.putExtra(WithDrawRecordAdapter.class.getName(), info.getDraw_id());
            view.getContext().startActivity(intent);
        }
    }

    class ViewHolder {
        TextView numView;//提现金额
        ImageView flagView;//提现状态标志
        TextView timeView;//提现时间
        TextView arrivalTimeView;//提现到账时间
        TextView arrivalLabelView;//提现到账时间标签
    }
}
