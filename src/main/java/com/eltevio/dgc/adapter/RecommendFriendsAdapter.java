/*
 * Lists recommended friends with avatar, name, a line about shared channels and the title of their
 * latest dynamic. The dynamic is stored as a JSON string and only its "title" field is shown; the
 * shared-channel text is put together from two names kept in AppPrefs.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.RecommendFriends;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.widget.CircleImageView;

import selnotia.zbzq.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFriendsAdapter extends BaseAdapter {
	
	private List<RecommendFriends> friends;
	private LayoutInflater inflater;
	private Context context;
	com.ixmerel.tools.bitmap.ImageLoader imageLoader;
	
	public RecommendFriendsAdapter(Context context,List<RecommendFriends> list){
		this.context = context;
		this.friends = list;
		inflater = LayoutInflater.from(context);
		imageLoader = new com.ixmerel.tools.bitmap.ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return friends!=null?friends.size():0 ;
	}

	@Override
	public Object getItem(int pos) {
		return friends.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.recommend_friends_item, null);
		}
		RecommendFriends item = friends.get(pos);
		CircleImageView headView = (CircleImageView) convertView.findViewById(R.id.recom_friend_head);
        // The avatar is always loaded from a URL built from the friend's image id.
        String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, item.getTx_id());
		imageLoader.display(headView, url);
		TextView nameText = (TextView) convertView.findViewById(R.id.recom_friend_name);
		TextView dynamicText = (TextView) convertView.findViewById(R.id.recom_friend_dynamic);

		LinearLayout sameChannelLayout = (LinearLayout)convertView.findViewById(R.id.recom_same_channel);
		TextView sameTv = (TextView)convertView.findViewById(R.id.recom_same_channel_tv);

		// The label is the unfollow button name from AppPrefs, a fixed literal, then the channel
		// name; its background is looked up in ThemeResources by name.
		sameTv.setText(AppPrefs.getInstance().getUnfocusButtonName() + "相同" + AppPrefs.getInstance().getChannelName());
		sameChannelLayout.setBackgroundDrawable(ThemeResources.getDrawable("oc_section_pd_today_news_ico"));
		nameText.setText(item.getName());
		// The dynamic line is cleared first, so a recycled row never keeps the previous friend's
		// title when this friend has none.
		dynamicText.setText("");
		// Both a null value and the literal string "null" mean no dynamic; otherwise the JSON is
		// parsed and its title shown, e.g. {"title":"Hi"} shows Hi. A malformed string or a
		// missing title throws JSONException, which is printed and leaves the line empty.
		if(item.getDynamic() != null && !item.getDynamic().equals("null")){
			String dynamic = item.getDynamic();
			try {
				JSONObject dynamicJson = new JSONObject(dynamic);
				if (dynamicJson != null) {
					dynamicText.setText(dynamicJson.getString("title"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		convertView.setTag(item);
		return convertView;
	}

}
