/*
 * Lists chat messages in the friend_item2 row layout, showing avatar, name and message text for
 * each ChatMsgEntity. The list passed to the constructor is used directly and may be null;
 * addMessages appends to it and creates it on first use. getView looks up the row's child views on
 * every call instead of using a holder.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.util.ThemeResources;
import com.ixmerel.tools.bitmap.ImageLoader;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgListAdapter extends BaseAdapter {
	private List<ChatMsgEntity> messages = null;
	Context context;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public ChatMsgListAdapter(Context context, List<ChatMsgEntity> messages) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(context);
	}

	/**
	 * Null or empty input changes nothing. No notifyDataSetChanged call is made here, so the view
	 * updates only when something else triggers a refresh.
	 */
	public void addMessages(List<ChatMsgEntity> msgs) {
		if (msgs != null && msgs.size() > 0) {
			if (messages == null) {
				messages = new ArrayList<ChatMsgEntity>();
			}
			messages.addAll(msgs);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any messages
		// exist.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_item2, null);
		}
		
		final ChatMsgEntity entity = messages.get(position);
		
		ImageView imgAvatar = (ImageView) convertView.findViewById(R.id.imageView_item);
		ImageView imgAdd = (ImageView) convertView.findViewById(R.id.friend_add_ico);
		imgAdd.setBackgroundDrawable(ThemeResources.getDrawable("oc_location_ico"));

        // A tx_id of null or "0" leaves only the default head; otherwise the default head shows as
        // the background while the avatar URL built from tx_id loads.
        if(entity.getTx_id() != null && !entity.getTx_id().equals("0")){
			String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, entity.getTx_id());
			
			imgAvatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
			imageLoader.display(imgAvatar, url);
		}
		else{
			imgAvatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
		}
		imgAvatar.setOnClickListener(new ChatMsgAvatarClickListener(this, entity));
		View loc_distance=convertView.findViewById(R.id.loc_distance);
		loc_distance.setVisibility(View.GONE);
		TextView name   = (TextView) convertView.findViewById(R.id.name_item);
		name.setText(entity.getName());
		TextView id = (TextView) convertView.findViewById(R.id.id_item);
		id.setText(entity.getMsg()+"");

		// The tag holds the bound entity, not a holder, which is why the child views are found
		// again on each call.
		convertView.setTag(entity);
		return convertView;
	}

}
