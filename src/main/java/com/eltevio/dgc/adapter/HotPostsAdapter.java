/*
 * Binds a list of hot posts to rows and lets the user praise, collect or report each post from a
 * popup menu. The adapter keeps the posts and a map of per-post action flags keyed by post id;
 * setData replaces both, and addData appends to both. getView picks one of three row layouts by
 * image count and wires up the more button and the row click. The popup routes its items to
 * togglePraise, submitReport and showReportDialog, whose HTTP callbacks write results back into
 * the flag map and the posts. A single popupWindow field is shared by every row, so only one popup
 * is tracked at a time.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ActivityStack;
import com.eltevio.dgc.util.PostFlagUtil;
import com.eltevio.dgc.util.PostImageUtil;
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

public class HotPostsAdapter extends BaseListAdapter<PostsSimpleInfo,ActFlag> {

    /**
     * Used to inflate rows, look up strings and drawables and show toasts; the callback and
     * listener classes in this package also read it.
     */
    Context context;
    List<PostsSimpleInfo> posts;
    /**
     * Post ids of the cached flags in arrival order. A repeated id is added again, while flagMap
     * keeps only the last flag for it.
     */
    List<String> postIds;
    /**
     * Action flags (praise, collect, report) by post id. They are read when the popup is built and
     * before a request is sent, and the HTTP callbacks update them after a success.
     */
    LinkedHashMap<String,ActFlag> flagMap;
    /**
     * The popup currently open, or null. showMorePopup sets it and every dismissal clears it, so a
     * second click on a more button closes the popup rather than reopening it.
     */
    PopupWindow popupWindow;

    private ImageLoader imageLoader;

    /**
     * Adds each flag under its post id; a null list adds nothing. It does not clear first, so
     * callers decide whether flags replace or accumulate.
     */
    public void cacheFlags(List<ActFlag>  flags){
        if(flags!=null){
            for(ActFlag s:flags){
                postIds.add(s.getPost_id());
                flagMap.put(s.getPost_id(),s);
            }
        }
    }

    public HotPostsAdapter(Context c) {
        context = c;
        imageLoader = new ImageLoader(context);
        posts = new ArrayList<>();
        postIds = new ArrayList<>();
        flagMap = new LinkedHashMap<>();
    }

    /**
     * Replaces posts and flags together. A null or empty post list is ignored entirely: the old
     * rows and flags stay and no refresh happens, even when new flags were passed.
     */
    @Override
    public void setData(List<PostsSimpleInfo>  list,List<ActFlag> flags) {
        if (list != null && list.size() > 0) {
            posts.clear();
            posts.addAll(list);

            flagMap.clear();
            postIds.clear();
            cacheFlags(flags);

            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of posts and merges its flags; a flag for an id already cached overwrites the
     * old one. Empty or null lists are ignored, as in setData.
     */
    @Override
    public void addData(List<PostsSimpleInfo> list,List<ActFlag> flags) {
        if (list != null && list.size() > 0) {
            posts.addAll(list);
            cacheFlags(flags);
            this.notifyDataSetChanged();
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

    /**
     * Reuses the row's ViewHolder when convertView is recycled. Every bind sets the visibility of
     * all three content layouts, because a recycled row may still show the layout of the post it
     * last held.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_hot_item, null);
            holder.content0 = (RelativeLayout) convertView.findViewById(R.id.home_item_content_0);
            // All three layouts start hidden; the image checks below decide which one to show.
            holder.content0.setVisibility(View.GONE);
            holder.title0 = (TextView) convertView.findViewById(R.id.hot_item_title_tv_0);

            holder.content1 = (RelativeLayout) convertView.findViewById(R.id.home_item_content_1);
            holder.content1.setVisibility(View.GONE);
            holder.title1 = (TextView) convertView.findViewById(R.id.hot_item_title_tv_1);
            holder.picture1 = (ImageView) convertView.findViewById(R.id.hot_item_iv_1);

            holder.content2 = (RelativeLayout) convertView.findViewById(R.id.home_item_content_2);
            holder.content2.setVisibility(View.GONE);
            holder.title2 = (TextView) convertView.findViewById(R.id.hot_item_title_tv_2);
            int[] ids = {R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for(int i=0; i< ids.length; i++) {
                holder.pictures[i] = (ImageView) convertView.findViewById(ids[i]);
            }
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.hot_item_flag);
            holder.userName = (TextView) convertView.findViewById(R.id.hot_item_usr_name);
            holder.goodCount = (TextView) convertView.findViewById(R.id.hot_item_good);
            holder.commentCount = (TextView) convertView.findViewById(R.id.hot_item_comment_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.hot_item_time_tv);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.hot_item_more);
            holder.moreRl = (RelativeLayout) convertView.findViewById(R.id.hot_item_more_rl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An id of 0 means the post's flag has no icon; INVISIBLE rather than GONE keeps the
        // icon's space in the row.
        int id = PostFlagUtil.getFlagIcon(posts.get(position).getPost_flag());
        if (id == 0) {
            holder.flagIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageDrawable(context.getResources().getDrawable(id));
        }
        holder.userName.setText("" + posts.get(position).getBbs_kind());
        holder.goodCount.setText("" + context.getString(R.string.oc_un_zan) + posts.get(position).getPraise_num());
        int main_num = posts.get(position).getReply_num();
        int sub_num = posts.get(position).getSubr_num();
        // The shown count is main replies plus sub-replies; for example, 4 replies and 3
        // sub-replies display 7.
        holder.commentCount.setText("" + context.getString(R.string.oc_comment) + (sub_num + main_num));
        long createTime = posts.get(position).getCreate_time();
        // create_time is multiplied by 1000, treating it as seconds, before the relative-time text
        // is formatted.
        holder.timeText.setText(DateUtil.formatTimeAgo(createTime * 1000));

        PostsSimpleInfo simpleInfo = posts.get(position);
        // Image keys of the post mapped to their sizes. Only the keys are used here, to build
        // thumbnail URLs, and the iteration order of the returned map decides which images appear.
        Map<String, Map<String, Integer>> map = PostImageUtil.getImageSizes(simpleInfo);
        int i=0;
        //图片
        for (Map.Entry<String, Map<String, Integer>> entry : map.entrySet()) {
            // With one or two images, the single-image layout shows only the first entry and the
            // loop stops. With three or more, the three-image layout is filled from the first
            // three entries, with i counting slots 0 to 2. For example, with 5 images, entries 1
            // to 3 fill slots 0, 1 and 2, and the loop breaks at i == 2.
            if (map.size() <= 2) {
                holder.content0.setVisibility(View.GONE);
                holder.content1.setVisibility(View.VISIBLE);
                holder.picture1.setVisibility(View.VISIBLE);
                holder.content2.setVisibility(View.GONE);
                holder.title1.setText("" + posts.get(position).getSubject());
                int size = 300;// 截取缩略图大小
                String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, entry.getKey(), size, size);
                imageLoader.display(holder.picture1, url);
                break;
            } else {
                holder.content0.setVisibility(View.GONE);
                holder.content1.setVisibility(View.GONE);
                holder.content2.setVisibility(View.VISIBLE);
                holder.title2.setText("" + posts.get(position).getSubject());
                int size = 300;// 截取缩略图大小
                String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, entry.getKey(), size, size);
                imageLoader.display(holder.pictures[i], url);
                if(i==2){
                    break;
                }else{
                    i++;
                }
            }
        }
        // No images means the loop never ran, so the text-only layout is shown here instead.
        if(map.size()==0){
            holder.content0.setVisibility(View.VISIBLE);
            holder.content1.setVisibility(View.GONE);
            holder.content2.setVisibility(View.GONE);
            holder.title0.setText(""+posts.get(position).getSubject());

        }
        // New listeners on every bind capture this row's current position and post, so a recycled
        // view never acts on the post it showed before. The icon and its surrounding area both
        // open the same popup.
        holder.moreIcon.setOnClickListener(new MoreClickListener(position, holder,simpleInfo));
        holder.moreRl.setOnClickListener(new MoreClickListener(position, holder,simpleInfo));

        convertView.setOnClickListener(new PostClickListener(position,simpleInfo));
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; pictures holds the three
     * image slots of the three-image layout, in the order of their ids.
     */
    class ViewHolder {
        public RelativeLayout content0, content1, content2;
        public ImageView flagIcon, picture1;
        public ImageView[] pictures = new ImageView[3];

        public TextView userName, goodCount, commentCount, timeText, title0, title1, title2;
        public ImageView moreIcon;
        public RelativeLayout moreRl;
    }

    /**
     * Toggles the shared popup. If any popup is open, from this row or another, the click only
     * closes it; otherwise it opens one for this row. The popup is anchored to the more icon even
     * when the surrounding area was clicked.
     */
    private class MoreClickListener implements View.OnClickListener {

        private ImageView moreIcon;
        private RelativeLayout moreRl;
        private int position;
        private ViewHolder holder;
        private PostsSimpleInfo info;

        private MoreClickListener(int position, ViewHolder holder,PostsSimpleInfo info) {
            this.position = position;
            this.holder = holder;
            moreIcon = holder.moreIcon;
            moreRl = holder.moreRl;
            this.info=info;
        }

        @Override
        public void onClick(View v) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            } else {
                showMorePopup(moreIcon, position,info,holder);
            }
        }
    }

    /**
     * Builds a fresh popup for one post on each call. Labels switch to their already-done text
     * according to the post's cached flags; a post with no flag keeps the layout's default labels.
     */
    private void showMorePopup(View anchor, final int position, PostsSimpleInfo info,ViewHolder holder) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_more_popupwindow_layout, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout zanLl = (LinearLayout) view.findViewById(R.id.hot_more_pop_zan_ll);
        TextView zanTV = (TextView) zanLl.findViewById(R.id.hot_more_zan_text);
        TextView addTv = (TextView) view.findViewById(R.id.hot_more_add_text);
        TextView warningTv = (TextView) view.findViewById(R.id.hot_more_pop_warning);
        ActFlag actFlag = flagMap.get(info.getPost_id());
        if (null != actFlag) {
            if (actFlag.isPraise()) {
                zanTV.setText(anchor.getResources().getString(R.string.oc_zan));
            }
            if (actFlag.isCollect()) {
                addTv.setText(anchor.getResources().getString(R.string.is_collect));
            }
            if (actFlag.isReport()) {
                warningTv.setText(anchor.getResources().getString(R.string.oc_is_report));
            }
        }
        LinearLayout favoriteLl = (LinearLayout) view.findViewById(R.id.hot_more_pop_favorite_ll);
        LinearLayout warningLl = (LinearLayout) view.findViewById(R.id.hot_more_pop_warning_ll);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hot_more_pop_bg));
        popupWindow.update();
        // Outside touches are routed to PopupTouchListener, which dismisses the popup and clears
        // the shared field.
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // its width, to stand left of the anchor
        // Places the popup's right edge at the anchor's left edge and its top one anchor height
        // above the anchor's top. For example, an anchor at (600, 400) that is 40 high, with a
        // popup 250 wide, shows the popup at (350, 360).
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - view.getMeasuredWidth(), location[1] - anchor.getHeight());
        // Item listeners are attached after showing; each carries the row position and holder so a
        // praise can update that row's count.
        zanLl.setOnClickListener(new PopupItemClickListener(position,holder));
        favoriteLl.setOnClickListener(new PopupItemClickListener(position,holder));
        warningLl.setOnClickListener(new PopupItemClickListener(position,holder));

    }

    //详情
    private class PostClickListener implements View.OnClickListener {

        private PostsSimpleInfo info;
        private int position;

        public PostClickListener(int position,PostsSimpleInfo info) {
            this.position=position;
            this.info=info;
        }

        @Override
        public void onClick(View v) {
            // Opens the post detail for the post captured at bind time, using its URL and id.
            ActivityStack.openPost(context, info.getUrl(), info.getPost_id());
        }
    }

    /**
     * Routes a popup item by the clicked view's id. Praise toggles, favorite submits a collect
     * (type 0, empty reason), and warning asks for a report reason first.
     */
    private class PopupItemClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        private PopupItemClickListener(int position,ViewHolder holder) {
            this.position = position;
            this.holder=holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hot_more_pop_zan_ll:
                    togglePraise(position,holder);
                    break;
                case R.id.hot_more_pop_favorite_ll:
                    submitReport(position, 0, "");
                    break;
                case R.id.hot_more_pop_warning_ll:
                    showReportDialog(position);
                    break;
            }
            // Whichever item was chosen, the popup is closed and the shared field cleared, so the
            // next more click opens a new one.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    /**
     * Sends a praise or unpraise request for the post at position. The device id serves as both
     * praise_uid and s_udid, with session, address and GPS taken from prefs. The flag read now,
     * not at response time, decides the direction and is handed to the callback.
     */
    private void togglePraise(final int position, ViewHolder holder) {
        final String post_id = posts.get(position).getPost_id();
        final String uid = posts.get(position).getUid();
        String praise_uid = AppPrefs.getInstance().getDeviceUdid();
        String s_id = AppPrefs.getInstance().getSessionId();
        String addr = AppPrefs.getInstance().getAddress();
        String gps_lng = AppPrefs.getInstance().getLongitude();
        String gps_lat = AppPrefs.getInstance().getLatitude();
        HttpClient2 httpClient = new HttpClient2();
        RequestParams params = new RequestParams();
        params.addParams("support_id", post_id,"be_praised_uid",uid, "praise_uid", praise_uid, "s_id", s_id, "s_udid", praise_uid, "praise_kind", 1, "addr",
                addr, "gps_lng", gps_lng, "gps_lat", gps_lat);
        final ActFlag flag = flagMap.get(post_id); // 是否已点赞
        // An existing praised flag selects the delete URL; no flag, or an unpraised one, selects
        // the add URL.
        String url = (flag != null && flag.isPraise()) ? ImageUrls.getUrl(context, R.string.bbs_praise_del) : ImageUrls.getUrl(context, R.string.bbs_praise_add);

        // A praise count that is missing or not a number falls back to 0, so the callback would
        // then show 1 or -1. With "12", a praise shows 13 and an unpraise shows 11.
        int praiseNum = 0;
        try {
            praiseNum = Integer.parseInt(posts.get(position).getPraise_num());
        } catch (Exception e) {
        }
        httpClient.send(HttpRequest.HttpMethod.POST, url, params, new PraiseCallback(this,flag,post_id,holder,praiseNum,position));

    }

    //收藏或举报
    public void submitReport(int position, final int type, String reason) {
        // Type 0 collects and type 1 reports; the type is sent as op, together with the reason and
        // act_kind 1. A post already flagged for that action only gets a toast and no request.
        // Other type values skip this check and are sent as they are.
        final String post_id = posts.get(position).getPost_id();
        final String owner_uid = posts.get(position).getUid();
        String uid = AppPrefs.getInstance().getDeviceUdid();
        ActFlag actFlag = flagMap.get(post_id);
        if (type == 0) {
            if (actFlag != null && actFlag.isCollect()) {
                Toast.makeText(context, context.getString(R.string.is_collect), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (type == 1) {
            if (actFlag != null && actFlag.isReport()) {
                Toast.makeText(context, context.getString(R.string.oc_is_report), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        HttpClient2 httpClient = new HttpClient2();
        RequestParams params = new RequestParams();
        params.addParams("post_id", post_id, "uid", uid, "owner_uid", owner_uid, "op", type, "reason", reason, "act_kind", 1);
        String url = ImageUrls.getUrl(context, R.string.bbs_act_add);
        // On success the callback marks the flag, which makes later calls for the same post stop
        // at the checks above.
        httpClient.send(HttpRequest.HttpMethod.POST, url, params, new ReportCollectCallback(this,post_id,type));


    }

    //举报
    public void showReportDialog(final int position) {
        // Shows the report reasons as a list; picking one submits a report (type 1) for this
        // position, with the chosen text as the reason.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.oc_report_reason));

        String[] reports = context.getResources().getStringArray(R.array.oc_report_item);
        builder.setItems(reports, new ReportReasonListener(this,position,reports));
        builder.create().show();
    }

}
