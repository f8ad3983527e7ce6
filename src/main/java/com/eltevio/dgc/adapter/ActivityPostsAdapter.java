/*
 * Shows a list of in-progress activity posts. The adapter keeps its own list: setPosts replaces it
 * and addPosts appends to it, and each refreshes the list view. getView inflates a row only when
 * no recycled view is given and caches the row's child views in a holder stored as the view tag.
 * It then fills the subject, board kind, read count, dates and at most one picture. When a post
 * carries activity time info, the title is drawn with a prefix bitmap that createTagBitmap renders
 * from an offscreen TextView.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.adapter.base.PostListAdapter;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostImageUtil;
import com.eltevio.dgc.widget.PrefixTextView;
import com.ixmerel.tools.bitmap.ImageLoader;
import selnotia.util.ScreenUtil;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ActivityPostsAdapter:正在进行中活动Adapter
 */
public class ActivityPostsAdapter extends PostListAdapter<PostsSimpleInfo> {

    /**
     * Kept for inflating rows, building the tag TextView and resolving image URLs.
     */
    private Context context;
    /**
     * Owned by the adapter and filled only by copying from the lists passed in, so callers can
     * reuse their own lists afterwards.
     */
    private List<PostsSimpleInfo> posts;
    private ImageLoader imageLoader;

    public ActivityPostsAdapter(Context context) {
        this.context = context;
        posts = new ArrayList<PostsSimpleInfo>();
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    public void setPosts(List<PostsSimpleInfo> postlist) {
        // A null list is ignored and the current rows stay. An empty non-null list clears every
        // row.
        if (postlist != null) {
            posts.clear();
            posts.addAll(postlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public void addPosts(List<PostsSimpleInfo> postlist) {
        // Unlike setPosts, an empty list is skipped too, so no needless refresh is triggered.
        if (postlist != null && postlist.size() > 0) {
            posts.addAll(postlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    public PostsSimpleInfo getPost(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a post once setPosts reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityPostViewHolder viewHolder = null;
        PostsSimpleInfo tmpPost = posts.get(position);
        // Each key is passed as the image part of the cut-image URL. Each value is a size map that
        // is checked for a "w" entry below.
        Map<String, Map<String, Integer>> imgsMap = PostImageUtil.getImageSizes(tmpPost);

        // A new row is inflated against the parent without being attached, and its child views are
        // looked up once. A recycled row takes its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ActivityPostViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.social_activity_item_layout, parent, false);
            viewHolder.activityLayout = (LinearLayout) convertView.findViewById(R.id.item_going_ll);
            viewHolder.prefixHint = (TextView) convertView.findViewById(R.id.activity_prefix_hint_tv);
            viewHolder.title = (PrefixTextView) convertView.findViewById(R.id.common_posts_title);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.common_posts_pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.common_posts_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.common_posts_time);
            viewHolder.readNum = (TextView) convertView.findViewById(R.id.item_read_num_tv);
            viewHolder.activityTime = (TextView) convertView.findViewById(R.id.item_activity_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActivityPostViewHolder) convertView.getTag();
        }

        // create_time is in seconds and is scaled to milliseconds. The 1000L literal makes the
        // product a long.
        viewHolder.time.setText(DateUtil.formatTimeAgo(tmpPost.getCreate_time() * 1000L) + "");
        //设置主题
        if (TextUtils.isEmpty(tmpPost.getAct_time_info())) {
            // With no activity time info, the plain subject is shown without a prefix image.
            viewHolder.title.setText(tmpPost.getSubject() + "");
        } else {
            // The time info is rendered into a new tag bitmap on every bind and placed ahead of
            // the subject.
            viewHolder.title.setTextWithPrefix(createTagBitmap(tmpPost.getAct_time_info() + ""), tmpPost.getAct_time_info(), tmpPost.getSubject());
        }
        viewHolder.name.setText(tmpPost.getBbs_kind() + "");
        viewHolder.readNum.setText(tmpPost.getRead_num() + "");
        // The activity period is shown as "start--end", with each end formatted separately.
        viewHolder.activityTime.setText(DateUtil.formatTimeAgo(tmpPost.getStart_time()) + "--" + DateUtil.formatTimeAgo(tmpPost.getEnd_time()));

        // Sets the default visibility from whether the post has images. The loop below may still
        // hide the picture.
        if (imgsMap.size() <= 0) {
            viewHolder.pic.setVisibility(View.GONE);
        } else {
            viewHolder.pic.setVisibility(View.VISIBLE);
        }

        // Only the first entry in the map's iteration order is used, because of the break. An
        // entry without a "w" size hides the picture even though the map is not empty. The URL
        // asks for a 500 by 600 cut.
        for (Map.Entry<String, Map<String, Integer>> entry : imgsMap.entrySet()) {
            viewHolder.pic.setVisibility(View.VISIBLE);
            if (entry.getValue().get("w") != null) {
                String pictureUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, entry.getKey(), 500, 600);
                imageLoader.display(viewHolder.pic, pictureUrl);
            } else {
                viewHolder.pic.setVisibility(View.GONE);
            }
            break;
        }

        return convertView;
    }

    /**
     * 动态创建带有标签的图片
     */
    public Bitmap createTagBitmap(String tagContent) {
        // The TextView is never attached to a window. The spaces around the text pad the label,
        // the 10dp size is converted to pixels, and the label is kept to one line of at most 4 ems
        // in white on a red-framed background.
        TextView textView = new TextView(context);
        textView.setText(" " + tagContent + " ");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dipToPx(context, 10));
        textView.setMaxEms(4);
        textView.setLines(1);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.o_corners_red_frame_border_drawable));

        //分别测量TextView的宽度和高度(px)
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the view take its natural size. The layout call then gives it
        // bounds, which the drawing cache needs before it can hold a bitmap.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(width, height);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        // The returned bitmap is the view's own drawing cache. It is not copied.
        textView.buildDrawingCache();

        return textView.getDrawingCache();
    }

    /**
     * Holds the child views looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    class ActivityPostViewHolder {
        LinearLayout activityLayout;
        TextView prefixHint;
        PrefixTextView title;
        ImageView pic;
        TextView name;
        TextView time;
        TextView readNum;
        TextView activityTime;
    }

}
