/*
 * Shows at most three tagged posts as text rows. A click opens the post's view activity, and a
 * long press goes to the admin cancel-top path. setPostFlag is a static helper that sets or clears
 * a flag on a post through the server; CancelTopConfirmListener also calls it.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;

import selnotia.zbzq.R;

import java.util.List;

public class PostsTagAdapter extends BaseAdapter {

    Context context;
    List<PostsSimpleInfo> posts;

    public PostsTagAdapter(Context context, List<PostsSimpleInfo> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        // Caps the row count at three: null gives 0, two posts give 2, and five posts give 3, so
        // posts after the third are never shown.
        int num=0;
        if(posts==null){
            num=0;
        }else if(posts.size()<=3){
            num=posts.size();
        }else{
            num=3;//超过三条只显示三条
        }
        return num;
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
        TagViewHolder holder = null;
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.posts_tag_layout, null);
            // The themed prefix frame and colour are set once here, at inflation. Recycled rows
            // keep them, so the bind step below does not repeat them.
            holder.textView = (TextView) convertView.findViewById(R.id.posts_tag_tv);
            //修改标签前缀的颜色
            convertView.findViewById(R.id.posts_tag_prefix_ll).setBackgroundDrawable(ThemeResources
                    .getDrawable("oc_section_main_zhi_ding_tag_frame"));
            ((TextView) convertView.findViewById(R.id.posts_tag_prefix_tv)).setTextColor(ThemeResources
                    .getColor("oc_section_main_zhi_ding_tag_font"));
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind, so a recycled row opens and long-presses the post
        // it now holds.
        if (posts != null) {
            final PostsSimpleInfo simpleInfo = posts.get(position);
            holder.textView.setText(simpleInfo.getSubject());
            convertView.setOnClickListener(new TagItemClickListener(this,simpleInfo));
            convertView.setOnLongClickListener(new TagLongClickListener(this,position));
        }
        return convertView;
    }

    class TagViewHolder {
        TextView textView;
    }

    //给话题标星
    public static void setPostFlag(final Context context, String post_id, final boolean add, final int flag) {
        // The add argument picks the set-flag or the clear-flag URL. The flag number and the
        // device id are sent with the post id, and PostOperateCallback handles the response with
        // the same flag, context and add.
        HttpClient2 httpClient = new HttpClient2();
        RequestParams params = new RequestParams();
        params.addParams("uid", AppPrefs.getInstance().getDeviceUdid(), "post_id", post_id, "flag", flag);
        String url = add ? ImageUrls.getUrl(context, R.string.post_set_flag_url) : ImageUrls.getUrl(context, R.string.post_clear_flag_url);
        httpClient.send(HttpRequest.HttpMethod.POST, url, params, new PostOperateCallback(flag,context,add ));
    }
}
