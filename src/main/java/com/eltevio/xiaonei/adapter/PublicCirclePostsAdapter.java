/*
 * Binds one public circle post per list row on top of HotPostsAdapter2, reading its posts list and
 * context. Each call reuses the row's cached ViewHolder when a recycled view is passed in. It then
 * fills level, role, flag, the poster's avatar and name, the relative time, title, summary, praise
 * and comment counts, and up to three thumbnails. The summary shows only when it is non-empty and
 * there are no pictures. Click and long-click listeners are rebuilt on every bind so they carry
 * the current position and post.
 */
package com.eltevio.xiaonei.adapter;

import selnotia.util.DateUtil;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.adapter.HotPostsAdapter2;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostFlagUtil;
import com.eltevio.dgc.util.TextStyleUtil;
import com.eltevio.dgc.widget.custom.CommTextView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import selnotia.zbzq.R;

import java.util.List;

/**
 * 功能：公共圈帖子适配器
 */
public class PublicCirclePostsAdapter extends HotPostsAdapter2 {

    public PublicCirclePostsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated once. Every
        // child lookup is cached in a ViewHolder stored as the tag, so later binds skip
        // findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.xn_public_circle_posts_item_layout, parent, false);
            holder.lineView = view.findViewById(R.id.line_view);
            holder.flagLayout = (OCPostsFlagLayout) view.findViewById(R.id.oc_posts_flag_layout);
            holder.avatarView = (ImageView) view.findViewById(R.id.hot_item_usr_civ);
            holder.userNameView = (TextView) view.findViewById(R.id.hot_item_usr_name);
            holder.timeView = (TextView) view.findViewById(R.id.hot_item_time_tv);
            holder.kindNameView = (TextView) view.findViewById(R.id.hot_item_kind_name);
            holder.titleView = (CommTextView) view.findViewById(R.id.hot_item_title_tv);
            holder.contentView = (CommTextView) view.findViewById(R.id.hot_item_content_tv);
            holder.picContentLayout = (RelativeLayout) view.findViewById(R.id.home_item_pic_content_rl);
            // The ids fill picViews in order, so slot i of picViews shows entry i of the image
            // list below.
            int[] resIds = {R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for (int i = 0; i < resIds.length; i++) {
                holder.picViews[i] = (ImageView) view.findViewById(resIds[i]);
            }
            holder.goodView = (TextView) view.findViewById(R.id.hot_item_good);
            holder.commentView = (TextView) view.findViewById(R.id.hot_item_comment_tv);
            holder.levelView = (TextView) view.findViewById(R.id.dengji_tv);
            holder.roleView = (TextView) view.findViewById(R.id.me_juese_kind);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PostsSimpleInfo post = posts.get(position);
        //设置等级和角色
        TextStyleUtil.showLevel(holder.levelView, post.getUser_level());
        TextStyleUtil.showRole(holder.roleView, posts.get(position).getPm(), true);
        holder.flagLayout.setFlag(PostFlagUtil.parseFlag(post.getPost_flag()));
        // An empty or "0" avatar id shows the default head directly. Any other id becomes a
        // cut-image url, loaded with the default head as a placeholder. The else branch matters
        // for recycled rows, which would otherwise keep the previous poster's avatar.
        if (!TextUtils.isEmpty(post.getTx_id()) && !post.getTx_id().equals("") && !post.getTx_id().equals("0")) {
            String avatarUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, post.getTx_id());// 获取头像url
            Glide.with(context).load(avatarUrl).placeholder(R.drawable.default_head)
                    .into(holder.avatarView);
        } else {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head));
        }
        // kindNameView carries the poster's user name in this layout; appending "" turns the value
        // into a String before setText.
        holder.kindNameView.setText(post.getUser_name() + "");
        long createTime = posts.get(position).getCreate_time();
        // createTime is a long, so the multiplication is done in long arithmetic; for example,
        // 1,600,000,000 becomes 1,600,000,000,000 before it reaches formatTimeAgo.
        holder.timeView.setText(DateUtil.formatTimeAgo(createTime * 1000));
        holder.titleView.setText(post.getSubject() + "");
        holder.contentView.setText(post.getSimple() + "");


        //如果帖子内容为空，则隐藏此布局
        if (holder.contentView.getText().toString().equals("")) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
        }


        holder.goodView.setText(post.getPraise_num() + "");
        int replyNum = post.getReply_num();
        int subrNum = post.getSubr_num();
        // The comment count shown is replies plus sub-replies; for example, 3 + 4 displays 7.
        int total = replyNum + subrNum;
        holder.commentView.setText(total + "");
        List<String> pics = post.getImg_list();
        if (pics == null || pics.size() == 0) {
            holder.picContentLayout.setVisibility(View.GONE);
        } else {
            holder.picContentLayout.setVisibility(View.VISIBLE);
            // All three slots are made visible first so that a row recycled from a post with fewer
            // pictures is reset. Unused slots are then set INVISIBLE, not GONE, so they keep their
            // space and the used slots keep their positions.
            holder.picViews[0].setVisibility(View.VISIBLE);
            holder.picViews[1].setVisibility(View.VISIBLE);
            holder.picViews[2].setVisibility(View.VISIBLE);
            if (pics.size() == 1) {
                holder.picViews[1].setVisibility(View.INVISIBLE);
                holder.picViews[2].setVisibility(View.INVISIBLE);
            } else if (pics.size() == 2) {
                holder.picViews[2].setVisibility(View.INVISIBLE);
            }
            int index = 0;
            // At most three urls are requested, each at 300 by 300. With five pictures, the loop
            // loads indexes 0, 1 and 2 and hits the break before index would reach 3, which has no
            // slot.
            for (String url : pics) {
                url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, url, 300, 300);
                Glide.with(context).load(url).centerCrop()
                        .into(holder.picViews[index]);
                if (index == 2) {
                    break;
                }
                index++;
            }
        }
        //显示图片时隐藏简介

        if (holder.picContentLayout.getVisibility() == View.VISIBLE) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(holder.contentView.getVisibility());
        }
        view.setOnClickListener(new PostClickListener(position, post));
        view.setOnLongClickListener(new PostLongClickListener(position, post));
        return view;
    }


    /**
     * Holds the cached child views of one inflated row; it lives in the row's tag and is reused
     * for every post bound to that row.
     */
    public class ViewHolder {
        View lineView;//横线分割线
        public ImageView avatarView;//用户头像
        public CommTextView titleView;//标题
        public TextView userNameView;//用户昵称
        public TextView kindNameView;
        public CommTextView contentView;//简介

        /* 文字，图片布局*/
        RelativeLayout picContentLayout;//文字，图片布局
        ImageView[] picViews = new ImageView[3];

        public TextView timeView;
        public TextView goodView;//赞
        public TextView commentView;//评论

        public OCPostsFlagLayout flagLayout; //标签布局

        public TextView roleView;//角色

        public TextView levelView;//等级


    }
}
