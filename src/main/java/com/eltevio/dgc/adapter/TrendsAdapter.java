/*
 * Shows a feed of TrendsInfo entries, each with avatar, user name, time, title, a cleaned text
 * preview and up to four images, and opens the post in LbbsPostViewActivity on click. getView
 * cleans the message text with regular expressions for display. It then calls extractMedia on the
 * separate content field, which fills the shared imgIds and audioInfo fields that getView reads
 * straight afterwards. Both fields are replaced on every call, so they describe only the row bound
 * last.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.TrendsInfo;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.ixmerel.tools.bitmap.ImageLoader;

import selnotia.clickable.StringUtil;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态适配器
 *
 */
public class TrendsAdapter extends BaseAdapter {

    private Context context;

    private List<TrendsInfo> trends;

    ImageLoader imageLoader;

    private LayoutInflater inflater;

    Pattern audioPattern;
    Pattern imgPattern;
    /**
     * Matchers and the two media collections are instance state rewritten by each extractMedia
     * call; they hold data only for the row just bound.
     */
    Matcher audioMatcher;
    Matcher imgMatcher;
    List<String> imgIds;
    Map<String, String> audioInfo;

    public class TrendsViewHolder {
        public ImageView headView;
        public TextView userName;
        public TextView timeView;
        public TextView titleView;
        public TextView contentView;
        public TextView csView;
        public AudioPlayLayout audioLayout;
        public LinearLayout imgLayout;
        public ImageView[] imgViews = new ImageView[4];
        public RelativeLayout contentLayout;
        public RelativeLayout voiceLayout;
        public TrendsInfo trend;
    }

    /**
     * This constructor owns a fresh ArrayList, so addTrends and setTrends never touch a caller's
     * list.
     */
    public TrendsAdapter(Context context) {
        this.context = context;
        trends = new ArrayList<TrendsInfo>();
        imageLoader = new ImageLoader(context);
        inflater = LayoutInflater.from(context);
        imgPattern = StringUtil.imagePattern();
        audioPattern = StringUtil.audioPattern();
    }

    /**
     * Null or empty input adds nothing but still triggers notifyDataSetChanged.
     */
    public void addTrends(List<TrendsInfo> tndList) {
        if (tndList != null && tndList.size() > 0) {
            trends.addAll(tndList);
        }
        notifyDataSetChanged();
    }

    public void setTrends(List<TrendsInfo> tndList) {
        trends.clear();
        if (tndList != null && tndList.size() > 0) {
            trends.addAll(tndList);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later add, set and append calls change that same
     * list; a null list is handled by getCount and appendTrends.
     */
    public TrendsAdapter(Context context, List<TrendsInfo> trends) {
        this.context = context;
        this.trends = trends;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        imgPattern = StringUtil.imagePattern();
        audioPattern = StringUtil.audioPattern();
    }

    /**
     * Unlike addTrends this does not notify the adapter, so the caller must call
     * notifyDataSetChanged for the new rows to appear. A null list is created here as a
     * LinkedList.
     */
    public void appendTrends(List<TrendsInfo> tndList) {
        if (tndList != null && tndList.size() > 0) {
            if (trends == null) {
                trends = new LinkedList<TrendsInfo>();
            }
            trends.addAll(tndList);
        }
    }

    @Override
    public int getCount() {
        return trends != null ? trends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return trends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        String content;
        TrendsInfo trend = trends.get(position);
        TrendsViewHolder viewHolder = null;

        // First bind inflates the row and caches every child in a TrendsViewHolder stored as the
        // view tag; the voice area starts hidden.
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.trends_item, null);
            convertview.setBackgroundResource(R.drawable.list_item_gray_selector);
            viewHolder = new TrendsViewHolder();
            viewHolder.headView = (ImageView) convertview.findViewById(R.id.trends_head);
            viewHolder.userName = (TextView) convertview.findViewById(R.id.trends_user_name);
            viewHolder.timeView = (TextView) convertview.findViewById(R.id.trends_time);
            viewHolder.titleView = (TextView) convertview.findViewById(R.id.trends_title);
            viewHolder.contentView = (TextView) convertview.findViewById(R.id.trends_content);
            viewHolder.audioLayout = (AudioPlayLayout) convertview.findViewById(R.id.audio_play);
            viewHolder.imgLayout = (LinearLayout) convertview.findViewById(R.id.trend_img_ly);
            viewHolder.voiceLayout = (RelativeLayout) convertview.findViewById(R.id.trend_voice_rl);
            viewHolder.contentLayout = (RelativeLayout) convertview.findViewById(R.id.trend_content_rl);
            viewHolder.voiceLayout.setVisibility(View.GONE);

            viewHolder.imgViews[0] = (ImageView) convertview.findViewById(R.id.trend_img1);
            viewHolder.imgViews[1] = (ImageView) convertview.findViewById(R.id.trend_img2);
            viewHolder.imgViews[2] = (ImageView) convertview.findViewById(R.id.trend_img3);
            viewHolder.imgViews[3] = (ImageView) convertview.findViewById(R.id.trend_img4);
            viewHolder.csView = ((TextView) convertview.findViewById(R.id.cs));
            viewHolder.trend = trend;
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (TrendsViewHolder) convertview.getTag();
        }

        // A recycled row may still hold the previous entry's pictures, so all four slots are
        // cleared before new loads begin.
        viewHolder.imgViews[0].setImageBitmap(null);
        viewHolder.imgViews[0].setImageDrawable(null);
        viewHolder.imgViews[1].setImageBitmap(null);
        viewHolder.imgViews[1].setImageDrawable(null);
        viewHolder.imgViews[2].setImageBitmap(null);
        viewHolder.imgViews[2].setImageDrawable(null);
        viewHolder.imgViews[3].setImageBitmap(null);
        viewHolder.imgViews[3].setImageDrawable(null);
        // Save time is in seconds; multiplying by 1000L keeps the product in long arithmetic, e.g.
        // 90 becomes 90000 milliseconds.
        viewHolder.timeView.setText(DateUtil.formatTimeAgo(trend.getSave_time() * 1000L) + "");
        String headUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, trend.getTx_id());
        imageLoader.display(viewHolder.headView, headUrl);
        viewHolder.userName.setText(trend.getUser_name());
        viewHolder.titleView.setText(trend.getTitle());
        if (trend.getMsg() != null) {
            content = trend.getMsg().replaceAll("\\[img:.*?\\]", "[图片]").replaceAll("cs://.*", "").replaceAll("\\[yy:.*?:.*?\\]", "").replaceAll("\\n", "");
        } else {
            content = "";
        }

        // Media come from getContent while the preview comes from getMsg; the returned remainder
        // is not used, only the imgIds and audioInfo this call fills.
        extractMedia(trend.getContent());
        // Text that is only whitespace hides the content area.
        if (content != null && content.trim().length() > 0) {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(content);

        } else {
            viewHolder.contentLayout.setVisibility(View.GONE);
        }

        // Only the last audio tag found is kept, and its duration must be numeric or
        // Long.parseLong throws. The voice area is hidden in both branches; only the
        // AudioPlayLayout receives the audio id and duration.
        if (audioInfo.size() > 0) {
            viewHolder.voiceLayout.setVisibility(View.GONE);
            viewHolder.audioLayout.setAudio(audioInfo.get("autio_id"), Long.parseLong(audioInfo.get("autio_ms")));
        } else {
            viewHolder.voiceLayout.setVisibility(View.GONE);
        }
        if (imgIds.size() <= 0) {
            viewHolder.imgLayout.setVisibility(View.GONE);

        } else {
            viewHolder.imgLayout.setVisibility(View.GONE);
            // At most four images are loaded, one per fixed slot; with fewer, e.g. two ids, slots
            // 2 and 3 stay empty from the clearing above.
            if (imgIds.size() >= 4) {
                for (int i = 0; i < 4; i++) {
                    String imgUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, imgIds.get(i));
                    imageLoader.display(viewHolder.imgViews[i], imgUrl);
                }
            } else {

                for (int i = 0; i < imgIds.size(); i++) {
                    String imgUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, imgIds.get(i));
                    imageLoader.display(viewHolder.imgViews[i], imgUrl);
                }
            }

        }


        // The listener holds the entry object itself, so a later shift in positions does not
        // redirect the click.
        convertview.setOnClickListener(new TrendsClickListener(trend));

        return convertview;
    }

    /**
     * Builds the post-view intent from the held entry; the post id is parsed from the cs field by
     * extractPostId and is null when that field has no dot.
     */
    public class TrendsClickListener implements View.OnClickListener {
        private TrendsInfo trend;

        public TrendsClickListener(TrendsInfo trend) {
            this.trend = trend;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, LbbsPostViewActivity.class);
            intent.putExtra("page", "inbox_me");
            intent.putExtra("inbox_me_info", this.trend);
            intent.putExtra("post_id", extractPostId(trend.getCs()));
            intent.putExtra("kind_id", this.trend.getKind_id());
            intent.putExtra("uid", this.trend.getUid());
            context.startActivity(intent);
        }

    }

    /**
     * 取出内容中的图片和语音标记，返回剩余文本
     */
    public String extractMedia(String content) {
        // Image tags are found first in the original text and each is cut from the buffer; the id
        // is the tag minus "[img:" and "]", e.g. "[img:42]" gives "42". Audio tags are then
        // searched in what remains.
        int seg = 1;

        // Fresh collections on each call, so nothing carries over from the previous row.
        imgIds = null;
        audioInfo = null;
        imgIds = new LinkedList<String>();
        audioInfo = new LinkedHashMap<String, String>();

        // A null content makes the StringBuffer constructor throw.
        StringBuffer lineAll = new StringBuffer(content);

        imgMatcher = imgPattern.matcher(content);

        while (imgMatcher != null) {

            boolean found = imgMatcher.find();
            if (!found) {
                break;
            }
            if (found && seg != 0) {
                if (seg == 0) {
                    seg = 1;
                } else {
                    seg = 0;
                }
            }
            String field = imgMatcher.group();
            // indexOf finds the first copy of the tag, so with duplicate tags each pass removes
            // one copy while imgIds still records every one.
            lineAll.delete(lineAll.indexOf(field), lineAll.indexOf(field) + field.length());
            imgIds.add(field.replace("[img:", "").replace("]", ""));
        }

        Log.e("imgId", "" + imgIds.size());
        Log.e("buffer.toString()", "" + lineAll.toString());

        audioMatcher = audioPattern.matcher(lineAll.toString());
        while (audioMatcher != null) {
            if (audioMatcher.find()) {
                String field = audioMatcher.group();
                lineAll.delete(lineAll.indexOf(field), lineAll.indexOf(field) + field.length());
                // The id is the text between the first and last colon and the duration the text
                // after the last colon up to the closing character, e.g. "[yy:ab:3000]" gives id
                // "ab" and "3000". A later tag overwrites both keys.
                audioInfo.put("autio_id", field.substring(field.indexOf(":") + 1, field.lastIndexOf(":")));
                audioInfo.put("autio_ms", field.substring(field.lastIndexOf(":") + 1, field.length() - 1));
            } else {
                break;
            }
        }

        return lineAll.toString();
    }

    /**
     * Returns the digits after the first dot, e.g. "x.123" gives "123"; a dot with no digits gives
     * "", no dot gives null, and a null expression throws. A new Pattern is compiled on each call.
     */
    public String extractPostId(String expression) {
        Pattern postId = Pattern.compile("\\.[0-9]*");
        Matcher postIdMatcher = postId.matcher(expression);
        if (postIdMatcher != null && postIdMatcher.find()) {
            return postIdMatcher.group().replace(".", "");
        } else {
            return null;
        }
    }
}
