/*
 * Binds rows for post search results, using the posts list and context of PublicCirclePostsAdapter
 * with its own search layout. Each row shows the post's channel image and channel name in place of
 * an author, and the subject with the current keyword passed to CommTextView. It also shows the
 * content, the praise count and a summed comment count. Tapping a row opens the post through
 * HotPostsAdapter2.PostClickListener, and views are cached in a ViewHolder stored in the row tag.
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
import com.eltevio.dgc.adapter.HotPostsAdapter2;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostFlagUtil;
import com.eltevio.dgc.util.TextStyleUtil;
import com.eltevio.dgc.widget.custom.CommTextView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import selnotia.zbzq.R;

import java.util.List;

public class PostsSearchAdapter extends PublicCirclePostsAdapter {

    private String keyword;

    public PostsSearchAdapter(Context context) {
        super(context);
        keyword = "";
    }

    /**
     * Stored as given, null included; it reaches the title view on the next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_public_circle_posts_item_layout_copy_to_posts_search_layout, parent, false);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.flagLayout = (OCPostsFlagLayout) convertView.findViewById(R.id.oc_posts_flag_layout);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.hot_item_usr_civ);
            holder.userNameView = (TextView) convertView.findViewById(R.id.hot_item_usr_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.hot_item_time_tv);
            holder.kindNameView = (TextView) convertView.findViewById(R.id.hot_item_kind_name);

            holder.titleView = (CommTextView) convertView.findViewById(R.id.hot_item_title_tv);
            holder.contentView = (CommTextView) convertView.findViewById(R.id.hot_item_content_tv);
            holder.picContentLayout = (RelativeLayout) convertView.findViewById(R.id.home_item_pic_content_rl);
            // The three picture slots are looked up in this order and stored at indexes 0 to 2 of
            // picViews.
            int[] pictureIds = new int[]{R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for (int i = 0; i < pictureIds.length; i++) {
                holder.picViews[i] = (ImageView) convertView.findViewById(pictureIds[i]);
            }
            holder.goodView = (TextView) convertView.findViewById(R.id.hot_item_good);
            holder.commentView = (TextView) convertView.findViewById(R.id.hot_item_comment_tv);
            holder.levelView = (TextView) convertView.findViewById(R.id.dengji_tv);
            holder.roleView = (TextView) convertView.findViewById(R.id.me_juese_kind);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PostsSimpleInfo post = posts.get(position);

        // Level and role get the fixed value -1 on every bind, whatever the post, so every
        // recycled row is set the same way.
        TextStyleUtil.showLevel(holder.levelView, -1);
        TextStyleUtil.showRole(holder.roleView, -1, false);

        // The raw post_flag value is parsed by PostFlagUtil, and the flag layout shows the result.
        holder.flagLayout.setFlag(PostFlagUtil.parseFlag(post.getPost_flag()));

        // A null, empty or 0 image id uses the bundled channel logo. Otherwise Glide loads the
        // image and shows the same logo as placeholder while it loads.
        if (TextUtils.isEmpty(post.getKind_img_id()) || post.getKind_img_id().equals("") || post.getKind_img_id().equals("0")) {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        } else {
            String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, post.getKind_img_id());
            Glide.with(context).load(url).placeholder(R.drawable.section_channel_logo).into(holder.avatarView);
        }

        holder.kindNameView.setText("" + post.getBbs_kind());

        // Search rows never show a time, so the view is hidden on every bind.
        holder.timeView.setVisibility(View.GONE);

        // The keyword is handed to the title view on every bind, before the subject text is set.
        holder.titleView.setKey(keyword);
        holder.titleView.setText("" + post.getSubject());

        holder.contentView.setText("" + post.getContent());
        // Visibility follows the text actually set: an empty content string hides the view, and
        // otherwise a recycled row is made visible again.
        if (holder.contentView.getText().toString().equals("")) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
        }

        holder.goodView.setText("" + post.getPraise_num());

        int reply_num = post.getReply_num();
        int subr_num = post.getSubr_num();
        // The shown count is reply_num plus subr_num, so 3 and 2 give 5.
        holder.commentView.setText("" + (reply_num + subr_num));
        List<String> photos = null;
        if (photos != null && photos.size() != 0) {
            holder.picContentLayout.setVisibility(View.VISIBLE);
            holder.picViews[0].setVisibility(View.VISIBLE);
            holder.picViews[1].setVisibility(View.VISIBLE);
            holder.picViews[2].setVisibility(View.VISIBLE);
            if (photos.size() == 1) {
                holder.picViews[1].setVisibility(View.INVISIBLE);
                holder.picViews[2].setVisibility(View.INVISIBLE);
            } else if (photos.size() == 2) {
                holder.picViews[2].setVisibility(View.INVISIBLE);
            }
            int imageViewIndex = 0;
            for (String photo : photos) {
                String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, photo, 300, 300);
                Glide.with(context).load(url).centerCrop().into(holder.picViews[imageViewIndex]);
                if (imageViewIndex == 2) {
                    break;
                } else {
                    imageViewIndex++;
                }
            }
        } else {
            // With no photos the whole picture area is collapsed.
            holder.picContentLayout.setVisibility(View.GONE);
        }
        // The position and post go to HotPostsAdapter2's listener, which is set fresh on every
        // bind so a recycled row opens the post it shows.
        convertView.setOnClickListener(new HotPostsAdapter2.PostClickListener(position, post));
        return convertView;
    }
}
