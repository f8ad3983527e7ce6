/*
 * Draws the progress timeline of one withdrawal. Each row is a node with lines above and below, a
 * small dot, an optional big dot, a title, a time and a description. Status 2 shows the reason in
 * red with red dots. Status 1 shows a plain dot and an optional order-number description. Any
 * other status greys out the text and the dot. The big dot pulses through an alpha animation kept
 * in the row holder, and that animation is cancelled on every rebind.
 */
package com.eltevio.dgc.wallet;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.eltevio.dgc.entity.WithdrawDetailsEntity;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：提现详情适配器
 */
public class WithdrawDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<WithdrawDetailsEntity> entities;

    public WithdrawDetailsAdapter(Context context) {
        this.context = context;
        // Starts empty so the count is zero before the first setData.
        entities = new ArrayList<>();
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the caller's list is used directly,
     * not copied, so later changes to it show on the next redraw.
     */
    public void setData(List<WithdrawDetailsEntity> entities) {
        if (entities != null) {
            this.entities = entities;
            notifyDataSetChanged();
        }
    }

    @Override

    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.withdraw_record_details_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.topLineView = convertView.findViewById(R.id.timeline_top_v);
            holder.bottomLineView = convertView.findViewById(R.id.timeline_bottom_v);
            holder.bigOvalView = convertView.findViewById(R.id.timeline_big_oval_v);
            holder.smallOvalView = convertView.findViewById(R.id.timeline_small_oval_v);
            holder.titleView = (TextView) convertView.findViewById(R.id.timeline_text_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeline_time_tv);
            holder.descView = (TextView) convertView.findViewById(R.id.timeline_text_desc_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //第一个节点，无顶部连线
        holder.topLineView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        //最后一个节点，无底部连线
        holder.bottomLineView.setVisibility(i == entities.size() - 1 ? View.GONE : View.VISIBLE);

        // The line visibility above is derived from the position alone: index 0 has no top line
        // and the last index has no bottom line, so a single node shows neither.
        WithdrawDetailsEntity detailsEntity = entities.get(i);
        holder.titleView.setText("" + detailsEntity.getTitle());
        holder.timeView.setText("" + detailsEntity.getTime());

        // A failed node shows both dots in red and its reason as red HTML text.
        if (detailsEntity.getStatus() == 2) {//失败
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(Html.fromHtml("<font color=\"#ff0000\">"+detailsEntity.getReason()+"</font>"));
            {
                holder.bigOvalView.setVisibility(View.VISIBLE);
                holder.bigOvalView.setBackgroundResource(R.drawable.withdraw_record_details_red_oval_bg_drawable);
                holder.smallOvalView.setVisibility(View.VISIBLE);
                holder.smallOvalView.setBackgroundResource(R.drawable.withdraw_record_details_red_oval_drawable);
            }
        } else if (detailsEntity.getStatus() == 1) {
            // For status 1, an empty order number hides the description, and any other value is
            // shown as the description.
            if (detailsEntity.getOrder_sn().equals("")) {//描述为空
                holder.descView.setVisibility(View.GONE);
            } else {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText("" + detailsEntity.getOrder_sn());
            }
            // The big dot is hidden by default, and the two checks below decide whether it is
            // shown again.
            holder.bigOvalView.setVisibility(View.GONE);
            {//小圆点为显示装填
                holder.smallOvalView.setVisibility(View.VISIBLE);
                holder.smallOvalView.setBackgroundResource(R.drawable.withdraw_record_details_oval_drawable);
            }
            // When the last node has status 1, it carries the big dot as the current step.
            if (i == entities.size() - 1) {//大圆点显示当前状态
                holder.bigOvalView.setVisibility(View.VISIBLE);
                holder.bigOvalView.setBackgroundResource(R.drawable.withdraw_record_details_oval_bg_drawable);
            } else {
                holder.bigOvalView.setVisibility(View.GONE);
            }
            // The second-to-last node also gets the big dot when the last node has status 0; with
            // statuses [1, 1, 0], index 1 pulses. The index i + 1 is in range because i equals
            // size minus 2 here.
            if (i == entities.size() - 2 && entities.get(i + 1).getStatus() == 0) {
                holder.bigOvalView.setVisibility(View.VISIBLE);
                holder.bigOvalView.setBackgroundResource(R.drawable.withdraw_record_details_oval_bg_drawable);
            }
        } else {
            // Nodes with other statuses hide the description and the big dot, and grey the title
            // and time through font tags.
            holder.descView.setVisibility(View.GONE);
            holder.titleView.setText(Html.fromHtml("<font color=\"#787878\">"+detailsEntity.getTitle()+"</font>"));
            holder.timeView.setText(Html.fromHtml("<font color=\"#787878\">"+detailsEntity.getTime()+"</font>"));
            {
                holder.bigOvalView.setVisibility(View.GONE);
                holder.smallOvalView.setVisibility(View.VISIBLE);
                holder.smallOvalView.setBackgroundResource(R.drawable.withdraw_record_details_gray_oval_drawable);
            }
        }
        //大圆点的呼吸效果实现
        if (holder.breathing != null) {
            // Stopping the earlier animator matters because this recycled view may have shown a
            // different node. Without the cancel, two animators could drive the same dot, or a
            // hidden dot could keep animating.
            holder.breathing.cancel(); // the row's earlier binding
        }
        // Only a visible big dot pulses; a node without one keeps no animator running after the
        // cancel above.
        if (holder.bigOvalView.getVisibility() == View.VISIBLE) {
            // The alpha runs from 1 to 0.5 and back to 1 over 800 ms. Animation.INFINITE has the
            // value -1, which ObjectAnimator also reads as repeat forever.
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.bigOvalView, "alpha", new float[]{1.0f, 0.5f, 1.0f});
            animator.setRepeatCount(Animation.INFINITE);
            animator.setDuration(800L);
            animator.start();
            // Kept in the holder so that the next bind of this view can cancel it.
            holder.breathing = animator;
        }
        return convertView;
    }


    class ViewHolder {
        View topLineView;//顶部线
        View bottomLineView;//底部线
        View bigOvalView;//大圆点
        View smallOvalView;//小圆点
        TextView titleView;//标题
        TextView timeView;//时间
        TextView descView;//描述
        ObjectAnimator breathing;//大圆点的呼吸
    }
}
