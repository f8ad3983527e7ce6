/*
 * Lists collected items and lets each row remove its collection through a POST request. The
 * adapter wraps the list given to the constructor rather than copying it, so changes to that list
 * show after a refresh. Each bind gives the delete button a DeleteActClickListener that holds this
 * adapter, the item and its position. deleteAct sends the removal and passes that position to
 * DeleteCollectCallback, which handles the response.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.ActsInfo;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.util.http.HttpClient2;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.widget.CircleImageView;

import selnotia.zbzq.R;

import java.util.List;

/**
 * ActsAdapter：收藏Adapter
 */
public class ActsAdapter extends BaseAdapter {
    Context context;
    List<ActsInfo> acts;
    ImageLoader imageLoader;
    private LayoutInflater inflater;

    public ActsAdapter(Context context, List<ActsInfo> acts) {
        this.context = context;
        this.acts = acts;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. getItem and getView index the list directly, so they are
        // only reached when it has rows.
        return acts != null ? acts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return acts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActsAdapter.ActsViewHolder holder;
        final ActsInfo act = acts.get(position);
        if (convertView == null) {
            // The row is inflated with no parent, so layout params from the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.acts_item, null);
            holder = new ActsAdapter.ActsViewHolder();
            holder.head = (CircleImageView) convertView.findViewById(R.id.acts_head);
            holder.ownerName = (TextView) convertView.findViewById(R.id.acts_owner_name);
            holder.createTime = (TextView) convertView.findViewById(R.id.acts_create_time);
            holder.subject = (TextView) convertView.findViewById(R.id.acts_subject);
            holder.delButton = (Button) convertView.findViewById(R.id.del_acts);
            holder.info = act;
            convertView.setTag(holder);
        } else {
            holder = (ActsAdapter.ActsViewHolder) convertView.getTag();
        }
        // The avatar URL is built from the item's image id with the cut-image URL template.
        String headUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, act.getImg_id());
        imageLoader.display(holder.head, headUrl);
        holder.ownerName.setText(act.getOwner_name());
        // create_time is in seconds and is scaled to milliseconds before formatting as a date.
        holder.createTime.setText(DateUtil.formatDate(act.getCreate_time() * 1000L) + "");
        holder.subject.setText(act.getSubject());
        // A new listener is attached on every bind, so a recycled button always carries the item
        // and position shown now.
        holder.delButton.setOnClickListener(new DeleteActClickListener(this, act, position));

        return convertView;
    }

    /**
     * The request uses the item's own uid, with op fixed at 0 and act_kind at 1. The device udid
     * appears only in the debug log.
     */
    public void deleteAct(ActsInfo actsInfo, int position) {
        String url = ImageUrls.getUrl(context, R.string.bbs_act_del);
        HttpClient2 httpClient = new HttpClient2();
        ExceptionLogger.debug("--删除收藏--  " + actsInfo.getUid() + "    " + AppPrefs.getInstance().getDeviceUdid());
        ExceptionLogger.debug("------ post_id:" + actsInfo.getPost_id() + "  uid:"  + actsInfo.getUid() + "  op:0   act_kind:1");
        RequestParams params = new RequestParams();
        params.addParams("post_id", actsInfo.getPost_id(),
                "uid", actsInfo.getUid(),
                "op", 0,
                "act_kind", 1);
        // The row position goes to the callback so it can act on that row once the server replies.
        httpClient.send(HttpRequest.HttpMethod.POST, url, params, new DeleteCollectCallback(ActsAdapter.this, position));
    }

    /**
     * Caches a row's views. info is the item stored when the row was first inflated.
     */
    public class ActsViewHolder {
        public CircleImageView head;
        public TextView ownerName;
        public TextView createTime;
        public TextView subject;
        public Button delButton;
        public ActsInfo info;
    }

}
