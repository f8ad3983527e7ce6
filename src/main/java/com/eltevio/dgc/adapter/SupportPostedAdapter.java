/*
 * Lists the users who praised a post, one row per SupportPosted with avatar, name and how long ago
 * the praise was given. Rows are recycled, but child views are looked up again on every bind. The
 * row's tag holds the bound SupportPosted, not a view holder.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.SupportPosted;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.widget.CircleImageView;

import selnotia.zbzq.R;

import java.util.List;

/**
 * 点赞用户适配器
 * 
 * 
 */
public class SupportPostedAdapter extends BaseAdapter {

	private Context context;
	private List<SupportPosted> posts;
	ImageLoader imageLoader;
	private LayoutInflater inflater;

	public SupportPostedAdapter(Context context, List<SupportPosted> posts) {
		this.context = context;
		this.posts = posts;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return posts != null ? posts.size() : 0;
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
	public View getView(int position, View convertview, ViewGroup parent) {
		if (convertview == null) {
			// Inflated without a parent, so the row is given its layout params when the list view
			// adds it.
			convertview = inflater.inflate(R.layout.support_posted_item, null);
		}

		SupportPosted supportPosted = posts.get(position);
		CircleImageView headview = (CircleImageView) convertview.findViewById(R.id.support_user_tx);
		String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, supportPosted.getImg_id());
		imageLoader.display(headview,url);
		TextView username = (TextView) convertview.findViewById(R.id.support_user_name);
		TextView time = (TextView) convertview.findViewById(R.id.support_time);
		username.setText(supportPosted.getName());
		// The praise time is a string of seconds; null gives 0, and the * 1000 turns seconds into
		// milliseconds, e.g. "60" becomes 60000. A non-numeric string makes Long.parseLong throw.
		long support_time = supportPosted.getPraise_time() != null ? Long.parseLong(supportPosted.getPraise_time()) : 0;
		time.setText(DateUtil.formatTimeAgo(support_time * 1000) + "");
		// The tag lets code holding the row view get back the SupportPosted it shows.
		convertview.setTag(supportPosted);
		return convertview;
	}

}
