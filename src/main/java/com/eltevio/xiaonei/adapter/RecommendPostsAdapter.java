/*
 * Feeds a list of recommended posts. Each row shows the post's channel icon and name, the title,
 * praise and comment counts, up to three thumbnails and a follow button for that channel. setData
 * replaces the held posts and addData appends to them, and both refresh the list. Every bind
 * builds a PindaoFavoriteHelper tied to the row's follow views and a PindaoInfo made from the
 * post's channel fields. It asks the helper for the current follow state and hands both objects to
 * a FollowClickListener, whose click rebinds the whole list.
 */
package com.eltevio.xiaonei.adapter;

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
import com.eltevio.dgc.actions.PindaoFavoriteHelper;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ActivityStack;
import com.eltevio.dgc.util.PostFlagUtil;
import com.eltevio.dgc.util.StatisticsUtil;
import com.eltevio.xiaonei.actions.favorite.FollowButtonView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：推荐帖
 */
public class RecommendPostsAdapter extends BaseListAdapter<PostsSimpleInfo, ActFlag> {
    /**
     * The adapter's own list, filled by addAll from incoming lists, so later changes to a caller's
     * list do not alter it.
     */
    private List<PostsSimpleInfo> posts;
    /**
     * Package-visible so that FollowClickListener can start the login screen from it.
     */
    Context context;

    public RecommendPostsAdapter(Context context) {
        this.context = context;
        posts = new ArrayList<>();
    }

    @Override
    public void setData(List<PostsSimpleInfo> list, List<ActFlag> actFlagList) {
        // A null or empty list leaves the adapter empty, and the refresh still runs so the old
        // rows disappear.
        posts.clear();
        if (list != null && list.size() > 0) {
            posts.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<PostsSimpleInfo> list, List<ActFlag> actFlagList) {
        // A null or empty page adds nothing and skips the refresh.
        if (list != null && list.size() > 0) {
            posts.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.xn_recommend_posts_item_layout, parent, false);
            holder.lineView = view.findViewById(R.id.line_view);
            holder.flagLayout = (OCPostsFlagLayout) view.findViewById(R.id.oc_posts_flag_layout);
            holder.avatarView = (ImageView) view.findViewById(R.id.hot_item_usr_civ);
            holder.userNameView = (TextView) view.findViewById(R.id.hot_item_usr_name);
            holder.timeView = (TextView) view.findViewById(R.id.hot_item_time_tv);
            holder.kindNameView = (TextView) view.findViewById(R.id.hot_item_kind_name);
            holder.titleView = (TextView) view.findViewById(R.id.hot_item_title_tv);
            holder.picContentLayout = (RelativeLayout) view.findViewById(R.id.home_item_pic_content_rl);
            int[] resIds = {R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for (int i = 0; i < resIds.length; i++) {
                holder.picViews[i] = (ImageView) view.findViewById(resIds[i]);
            }
            holder.followLayout = (RelativeLayout) view.findViewById(R.id.gz_text_rl);
            holder.followTextView = (TextView) view.findViewById(R.id.gz_text);
            holder.goodView = (TextView) view.findViewById(R.id.hot_item_good);
            holder.commentView = (TextView) view.findViewById(R.id.hot_item_comment_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The divider is hidden for the first row only.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        PostsSimpleInfo post = posts.get(position);
        holder.flagLayout.setFlag(PostFlagUtil.parseFlag(post.getPost_flag()));
        // An empty or "0" channel icon id falls back to the default channel logo. The explicit
        // else resets recycled rows that showed another channel's icon.
        if (!TextUtils.isEmpty(post.getKind_img_id()) && !post.getKind_img_id().equals("")
                && !post.getKind_img_id().equals("0")) {
            String avatarUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, post.getKind_img_id());// 获取频道图标url
            Glide.with(context).load(avatarUrl).placeholder(R.drawable.section_channel_logo)
                    .into(holder.avatarView);
        } else {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        }
        holder.kindNameView.setText(post.getBbs_kind() + "");
        // This layout never shows a time, so timeView is hidden on every bind.
        holder.timeView.setVisibility(View.GONE);
        holder.titleView.setText(post.getSubject() + "");
        holder.goodView.setText(post.getPraise_num() + "");
        int replyNum = post.getReply_num();
        int subrNum = post.getSubr_num();
        // The count shown is replies plus sub-replies; for example, 10 + 2 gives 12.
        int total = replyNum + subrNum;
        holder.commentView.setText(total + "");
        List<String> pics = post.getImg_list();
        if (pics == null || pics.size() == 0) {
            holder.picContentLayout.setVisibility(View.GONE);
        } else {
            // All three slots are reset to VISIBLE, then those past the picture count become
            // INVISIBLE so the rest keep their places; with one picture, only slot 0 shows.
            holder.picContentLayout.setVisibility(View.VISIBLE);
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
            // Loads at most three 300 by 300 thumbnails; the break at index 2 stops the loop
            // before index 3, which has no slot.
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
        // 帖子所属频道的关注状态与关注按钮
        PindaoFavoriteHelper helper = new PindaoFavoriteHelper(context, new FollowButtonView(holder.followTextView,
                holder.followLayout));
        // The channel is described from the post's kind fields, with "" appended to each value so
        // it is passed as a String.
        PindaoInfo info = new PindaoInfo();
        info.setId(post.getKind_id() + "");
        info.setTitle(post.getBbs_kind() + "");
        info.setImg_id(post.getKind_img_id() + "");
        info.setDesc(post.getSubject() + "");
        // Queries the follow state for this channel so the button can reflect it before any click.
        helper.checkFavorite(info, null, null);
        // The listener receives this bind's helper and info, so a tap acts on the post currently
        // in the row.
        holder.followLayout.setOnClickListener(new FollowClickListener(this, helper, info));
        view.setOnClickListener(new PostClickListener(position, post));
        return view;
    }

    /**
     * Row click handler created on every bind; it records a click statistic, then opens the post
     * by its url and id through ActivityStack, using the adapter's context.
     */
    private class PostClickListener implements View.OnClickListener {
        private int position;
        private PostsSimpleInfo post;

        public PostClickListener(int position, PostsSimpleInfo post) {
            this.position = position;
            this.post = post;
        }

        @Override
        public void onClick(View view) {
            StatisticsUtil.onEvent(view.getContext(), "RECOMMEND_POSTS");//推荐帖点击统计
            ActivityStack.openPost(context, post.getUrl(), post.getPost_id());
        }
    }

    /**
     * Cached child views of one inflated row, stored as its tag and reused for each post bound to
     * that row.
     */
    public class ViewHolder {
        View lineView;
        public ImageView avatarView;
        public TextView userNameView;
        public TextView kindNameView;
        public TextView titleView;
        RelativeLayout picContentLayout;
        ImageView[] picViews = new ImageView[3];


        public TextView timeView;
        public TextView goodView;
        public TextView commentView;

        OCPostsFlagLayout flagLayout; //标签布局

        RelativeLayout followLayout;//关注
        public TextView followTextView;//关注

    }
}
