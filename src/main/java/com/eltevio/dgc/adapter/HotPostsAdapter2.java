/*
 * Adapter for the hot posts list that pairs each post with an action flag, keyed by post id,
 * marking whether the user collected or reported it. setData and addData fill the posts and the
 * flag map together. getView binds each row: level and role badges for certain builds and host
 * activities, a flag icon, up to three thumbnails and a like control run by PraiseManager. A long
 * press opens a menu whose labels and extra admin entries depend on those flags and on the host.
 * sendAct, showReportDialog and deletePost send the row actions, handing results to callback
 * classes that are built with this adapter.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.activity.TopicsActivity;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.actions.PraiseManager;
import com.eltevio.dgc.binding.HotLikeBinder;
import com.eltevio.dgc.callback.LikeCallback;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ActivityStack;
import com.eltevio.dgc.util.PostFlagUtil;
import com.eltevio.dgc.util.PostImageUtil;
import com.eltevio.dgc.util.TextStyleUtil;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门：帖子列表
 */
public class HotPostsAdapter2 extends BaseListAdapter<PostsSimpleInfo, ActFlag> {

    protected Context context;
    protected List<PostsSimpleInfo> posts;
    /**
     * Keyed by post id. A later flag for the same id replaces the earlier one.
     */
    LinkedHashMap<String, ActFlag> flagMap;
    private ImageLoader imageLoader;

    public HotPostsAdapter2(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(this.context);
        posts = new ArrayList<PostsSimpleInfo>();
        flagMap = new LinkedHashMap<>();
    }

    @Override
    public void setData(List<PostsSimpleInfo> postlist, List<ActFlag> flags) {
        // Posts are cleared even for a null or empty list, but the flag map is cleared only when
        // new posts arrive, so an empty refresh keeps the old flags. The list is refreshed in
        // every case.
        posts.clear();
        if (postlist != null && postlist.size() > 0) {
            posts.addAll(postlist);
            flagMap.clear();
            putFlags(flags);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<PostsSimpleInfo> postlist, List<ActFlag> flags) {
        // Appends a page. Its flags are merged into the existing map rather than replacing it.
        if (postlist != null && postlist.size() > 0) {
            posts.addAll(postlist);
            putFlags(flags);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is skipped. For duplicate post ids the last flag wins.
     */
    public void putFlags(List<ActFlag> flags) {
        if (flags != null) {
            for (ActFlag f : flags) {
                flagMap.put(f.getPost_id(), f);
            }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder = null;
        LikeCallback likeCallback;

        // Each new row stores two tags: the holder as the default tag, and the like callback under
        // the hot_item_good_ll key. Both are read back when the row is recycled, so each is
        // created once per inflated row.
        if (convertView == null) {
            holder = new PostViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.social_fragment_home_hot_item, parent, false);

            holder.levelView = (TextView) convertView.findViewById(R.id.dj_text);
            holder.kindLevel = (TextView) convertView.findViewById(R.id.me_juese_kind);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.hot_item_flag);
            holder.avatar = (ImageView) convertView.findViewById(R.id.hot_item_usr_civ);
            holder.userName = (TextView) convertView.findViewById(R.id.hot_item_usr_name);
            holder.readNum = (TextView) convertView.findViewById(R.id.hot_item_read_num_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.hot_item_time_tv);
            holder.kindName = (TextView) convertView.findViewById(R.id.hot_item_kind_name);
            holder.title = (TextView) convertView.findViewById(R.id.hot_item_title_tv);
            holder.picContainer = (RelativeLayout) convertView.findViewById(R.id.home_item_pic_content_rl);
            // The three thumbnails are fixed in this order, so picViews[0..2] match the
            // left-to-right slots.
            int[] picIds = new int[]{R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for (int i = 0; i < picIds.length; i++) {
                holder.picViews[i] = (ImageView) convertView.findViewById(picIds[i]);
            }
            holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.hot_item_good_ll);
            holder.goodIcon = (ImageView) convertView.findViewById(R.id.hot_item_good_iv);
            holder.goodCount = (TextView) convertView.findViewById(R.id.hot_item_good);
            holder.commentCount = (TextView) convertView.findViewById(R.id.hot_item_comment_tv);

            convertView.setTag(holder);

            // HotLikeBinder wraps this row's holder, so like state updates reach the same views
            // the row is showing.
            likeCallback = new HotLikeBinder(holder);
            convertView.setTag(R.id.hot_item_good_ll, likeCallback);
        } else {
            holder = (PostViewHolder) convertView.getTag();
            likeCallback = (LikeCallback) convertView.getTag(R.id.hot_item_good_ll);
        }
        // Badges appear only when XQ_INNER_VER contains "qin" and the host is neither
        // TopicsActivity nor PersonalMainActivity. Inside SectionMainActivity, showRole is given
        // true.
        if (Constants.XQ_INNER_VER.contains("qin") && !(context instanceof TopicsActivity) && !(context instanceof PersonalMainActivity)) {
            holder.levelView.setVisibility(View.VISIBLE);
            TextStyleUtil.showLevel(holder.levelView, posts.get(position).getUser_level());
            if (context instanceof SectionMainActivity) {
                TextStyleUtil.showRole(holder.kindLevel, posts.get(position).getPm(), true);
            } else {
                TextStyleUtil.showRole(holder.kindLevel, posts.get(position).getPm(), false);
            }
        } else {
            // Both badges are hidden explicitly, because a recycled row may still show them from
            // an earlier bind.
            holder.levelView.setVisibility(View.GONE);
            holder.kindLevel.setVisibility(View.GONE);
        }

        // getFlagIcon returns 0 when the post has no icon. INVISIBLE keeps the icon's space in the
        // layout.
        int flagId = PostFlagUtil.getFlagIcon(posts.get(position).getPost_flag());
        if (flagId == 0) {
            holder.flagIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageDrawable(context.getResources().getDrawable(flagId));
        }

        String avatarUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, posts.get(position).getTx_id());
        imageLoader.display(holder.avatar, avatarUrl);
        holder.userName.setText(posts.get(position).getUser_name() + "");
        holder.kindName.setText(posts.get(position).getBbs_kind() + "");
        /**
         *  阅读数
         */
        holder.readNum.setText(posts.get(position).getRead_num());
        // create_time is in seconds and is a long, so multiplying by 1000 gives milliseconds
        // without int overflow.
        long create_time = posts.get(position).getCreate_time();
        holder.timeView.setText(DateUtil.formatTimeAgo(create_time * 1000));
        holder.title.setText(posts.get(position).getSubject() + "");
        // Hides the title view when the subject renders as empty text.
        if (holder.title.getText().toString().equals("")) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }

        // A new PraiseManager is built on every bind from the row's callback, the post and the
        // shared flag map. refreshPraiseView then shows the current like state at once.
        PraiseManager praiseManager = new PraiseManager(context, likeCallback, posts.get(position), flagMap);

        praiseManager.refreshPraiseView();

        /**
         *  底下显示的评论数
         *  = 回复数+下级回复数
         */

        int replyNum = posts.get(position).getReply_num();
        // The two counts are added as integers before the string is joined. For example, 4 replies
        // and 3 sub-replies display "7".
        int subReplyNum = posts.get(position).getSubr_num();
        holder.commentCount.setText(replyNum + subReplyNum + "");
        /**
         *  处理展示图片放在下面
         */
        final PostsSimpleInfo tmpPost = posts.get(position);
        Map<String, Map<String, Integer>> imgsMap = PostImageUtil.getImageSizes(tmpPost);

        // All three thumbnails are made visible before the unused ones are hidden, because a
        // recycled row may have hidden them. With 2 images, slots 0 and 1 show and slot 2 is
        // INVISIBLE.
        if (imgsMap.size() == 0) {

            holder.picContainer.setVisibility(View.GONE);

        } else {
            holder.picContainer.setVisibility(View.VISIBLE);
            holder.picViews[0].setVisibility(View.VISIBLE);
            holder.picViews[1].setVisibility(View.VISIBLE);
            holder.picViews[2].setVisibility(View.VISIBLE);

            if (imgsMap.size() == 1) {
                holder.picViews[1].setVisibility(View.INVISIBLE);
                holder.picViews[2].setVisibility(View.INVISIBLE);

            } else if (imgsMap.size() == 2) {
                holder.picViews[2].setVisibility(View.INVISIBLE);
            }

            // Loads up to three images as 300 by 300 cuts. The break at i == 2 comes before the
            // increment, so the index never reaches 3 even when the map has more entries.
            int i = 0;
            for (Map.Entry<String, Map<String, Integer>> entry : imgsMap.entrySet()) {
                String pictureUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, entry.getKey(), 300, 300);
                imageLoader.display(holder.picViews[i], pictureUrl);
                if (i == 2) {
                    break;
                }
                i++;
            }

        }

        // The click, long-press and like listeners are recreated on every bind, so they capture
        // the current position and post.
        holder.goodLayout.setOnClickListener(new ActionClickListener(this, praiseManager));
        convertView.setOnClickListener(new PostClickListener(position, tmpPost));
        convertView.setOnLongClickListener(new PostLongClickListener(position, tmpPost));
        return convertView;
    }

    /**
     * An op of 0 is refused with the is_collect message when the flag already marks the post
     * collected. An op of 1 is refused with oc_is_report when it is already reported. Other ops
     * are sent without a check. The request carries the device udid as uid and the post's uid as
     * owner_uid. FlagRequestCallback receives the post id and op to handle the result.
     */
    public void sendAct(int position, final int op, String reasonString) {
        String pid = posts.get(position).getPost_id();
        String ownerUid = posts.get(position).getUid();
        String uid = AppPrefs.getInstance().getDeviceUdid();
        final ActFlag actFlag = flagMap.get(pid);
        if (op == 0) {
            if (actFlag != null && actFlag.isCollect()) {
                Toast.makeText(context, context.getString(R.string.is_collect), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (op == 1) {
            if (actFlag != null && actFlag.isReport()) {
                Toast.makeText(context, context.getString(R.string.oc_is_report), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        HttpClient2 httpClient = new HttpClient2();
        RequestParams params = new RequestParams();
        params.addParams("post_id", pid,
                "uid", uid,
                "owner_uid", ownerUid,
                "op", op,
                "reason", reasonString,
                "act_kind", 1);
        String addUrl = ImageUrls.getUrl(context, R.string.bbs_act_add);
        httpClient.send(HttpRequest.HttpMethod.POST, addUrl, params, new FlagRequestCallback(this, pid, op));
    }

    /**
     * The report reasons come from the oc_report_item array. The chosen position and the same
     * array go to ChoiceDialogClickListener, so it can map the tapped index to the reason text.
     */
    public void showReportDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.oc_report_reason));
        final String[] items = context.getResources().getStringArray(R.array.oc_report_item);
        builder.setItems(items, new ChoiceDialogClickListener(this, position, items));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the post's own uid and post id. The position is passed to DeleteResultCallback to
     * handle the result for that row.
     */
    public void deletePost(int position) {
        HttpClient2 httpClient = new HttpClient2();
        RequestParams params = new RequestParams();
        params.addParams("uid", posts.get(position).getUid(), "post_id", posts.get(position).getPost_id());
        String url = ImageUrls.getUrl(context, R.string.del_post_url);
        httpClient.send(HttpRequest.HttpMethod.POST, url, params, new DeleteResultCallback(this, position));
    }

    /**
     * Views for one row. picViews always has three slots, matching the thumbnail ids.
     */
    public class PostViewHolder {
        public TextView levelView;
        public TextView kindLevel;
        public ImageView flagIcon;
        public ImageView avatar;
        public TextView userName;
        public TextView timeView;
        public TextView kindName;
        public TextView title;
        public TextView readNum;
        public ImageView goodIcon;
        public TextView goodCount;
        public TextView commentCount;
        ImageView[] picViews = new ImageView[3];
        RelativeLayout picContainer;
        LinearLayout goodLayout;
    }

    /**
     * Builds and shows the per-post action menu on a long press.
     */
    public class PostLongClickListener implements View.OnLongClickListener {

        final HotPostsAdapter2 adapter = HotPostsAdapter2.this;
        PostsSimpleInfo post;
        int position;

        public PostLongClickListener(int position, PostsSimpleInfo post) {
            this.position = position;
            this.post = post;
        }

        @Override
        public boolean onLongClick(View v) {
            // The labels come from oc_posts_more. Indexes 0, 1 and 2 are the share, collect and
            // report labels, and the last two are swapped for "already" texts when the flag says
            // so.
            ActFlag flag = flagMap.get(post.getPost_id());
            final String[] moreItems = v.getResources().getStringArray(R.array.oc_posts_more);
            if (flag != null) {
                if (flag.isCollect()) {
                    moreItems[1] = v.getResources().getString(R.string.is_collect);
                }
                if (flag.isReport()) {
                    moreItems[2] = v.getResources().getString(R.string.oc_is_report);
                }
            }
            // The content view is replaced only after show(), because the dialog sets up its own
            // layout the first time it is shown.
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            final View view = LayoutInflater.from(context).inflate(R.layout.pop_list_view_layout, null);
            final ListView listView = (ListView) view.findViewById(R.id.pop_list_view);
            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            List<ItemEntity> items = new ArrayList<ItemEntity>();

            // Top or untop and delete are added first only for an admin inside
            // SectionMainActivity. In that case share, collect and report move to indexes 2 to 4.
            boolean isTop = false;
            if (context instanceof SectionMainActivity && ((SectionMainActivity) context).isAdmin()) {
                ItemEntity topItem = new ItemEntity();
                topItem.setItemNameColor(context.getResources().getColor(R.color.black));
                // Tests the FLAG_TOP bit of post_flag. isTop is passed to the item listener so it
                // knows whether the first entry cancels pinning.
                isTop = ((posts.get(position).getPost_flag() & PostFlagUtil.FLAG_TOP) > 0);
                if (isTop) {
                    topItem.setItemName(context.getString(R.string.oc_posts_details_more_cancel_top));
                } else {
                    topItem.setItemName(context.getString(R.string.oc_posts_details_more_top));
                }
                items.add(topItem);
                ItemEntity delItem = new ItemEntity();
                delItem.setItemNameColor(context.getResources().getColor(R.color.black));
                delItem.setItemName(context.getString(R.string.oc_delete));
                items.add(delItem);
            }

            ItemEntity shareItem = new ItemEntity();
            shareItem.setItemNameColor(context.getResources().getColor(R.color.black));
            shareItem.setItemName(moreItems[0]);
            items.add(shareItem);
            ItemEntity collectItem = new ItemEntity();
            collectItem.setItemNameColor(context.getResources().getColor(R.color.black));
            collectItem.setItemName(moreItems[1]);
            items.add(collectItem);
            ItemEntity reportItem = new ItemEntity();
            reportItem.setItemNameColor(context.getResources().getColor(R.color.black));
            reportItem.setItemName(moreItems[2]);
            items.add(reportItem);
            listView.setAdapter(new PopupItemAdapter(context, items));
            dialog.getWindow().setContentView(view);
            // The item listener receives this listener (and so its position and post), the dialog
            // and isTop.
            listView.setOnItemClickListener(new PostMenuItemClickListener(this, dialog, isTop));

            // Returning true consumes the long press, so the row's click listener does not fire as
            // well.
            return true;
        }

    }

    public class PostClickListener implements View.OnClickListener {

        private PostsSimpleInfo post;
        private int position;

        public PostClickListener(int position, PostsSimpleInfo post) {
            this.position = position;
            this.post = post;
        }

        @Override
        public void onClick(View v) {
            // Opens the post by its URL and id.
            ActivityStack.openPost(context, post.getUrl(), post.getPost_id());
        }

    }
}
