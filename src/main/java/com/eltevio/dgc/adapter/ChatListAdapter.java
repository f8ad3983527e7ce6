/*
 * Backs the conversation list: each ChatMsgEntity becomes a row with avatar, name, last message
 * and an unread-count badge. The adapter owns its own list. setMessages replaces its contents and
 * appendMessages adds to the end, and both then refresh the view. getView recycles rows through a
 * ViewHolder kept as the view tag.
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

/**
 * 类描述：                     会话列表
 */
public class ChatListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Created in the constructor and only copied into, so the callers' lists are never kept and
	 * getCount never sees null.
	 */
	private List<ChatMsgEntity> messages = null;
	private ImageLoader imageLoader;

	public ChatListAdapter(Context context) {
		this.context = context;
		messages = new ArrayList<ChatMsgEntity>();
		this.imageLoader = new ImageLoader(this.context);

	}

	/**
	 * A null or empty list adds nothing, but notifyDataSetChanged still runs.
	 */
	public void appendMessages(List<ChatMsgEntity> list) {
		if (list != null && list.size() > 0) {
			this.messages.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * The list is cleared first, so passing a null or empty list empties the conversation list.
	 */
	public void setMessages(List<ChatMsgEntity> list) {
		this.messages.clear();
		if (list != null && list.size() > 0) {
			this.messages.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		ImageView avatar,addIcon;
		TextView nameText,msgText,newMsgText;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_item2, null);
			holder=new ViewHolder();
			holder.avatar=(ImageView) convertView.findViewById(R.id.imageView_item);
			holder.nameText=(TextView) convertView.findViewById(R.id.name_item);
			holder.msgText   = (TextView) convertView.findViewById(R.id.id_item);
			holder.newMsgText = (TextView) convertView.findViewById(R.id.msg_new);
			// The distance view is hidden only when the row is inflated; recycled rows keep that
			// state because nothing here shows it again.
			View loc_distance=convertView.findViewById(R.id.loc_distance);
			loc_distance.setVisibility(View.GONE);
			holder.addIcon = (ImageView) convertView.findViewById(R.id.friend_add_ico);
			holder.addIcon.setBackgroundDrawable(ThemeResources.getDrawable("oc_location_ico"));
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final ChatMsgEntity entity = messages.get(position);

		// A tx_id of null or "0" counts as no avatar: only the default head is set and
		// imageLoader.clear is called on the view. Otherwise the default head stays as the
		// background while the URL built from tx_id is loaded into the view.
		if(entity.getTx_id() != null && !entity.getTx_id().equals("0")){
			String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, entity.getTx_id());
			holder.avatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
			imageLoader.display(holder.avatar, url);
		}
		else{
			holder.avatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
			imageLoader.clear(holder.avatar);
		}
		holder.avatar.setOnClickListener(new ChatAvatarClickListener(this, entity));
		holder.nameText.setText(entity.getName());
		holder.msgText.setText(entity.getMsg());
		// The badge shows the count only when it is above zero; at zero or below it is hidden and
		// its text is reset to "0".
		if (entity.getMsg_new()>0) {		
			holder.newMsgText.setVisibility(View.VISIBLE);
			holder.newMsgText.setText(entity.getMsg_new()+"");
		}
		else{
			holder.newMsgText.setVisibility(View.GONE);
			holder.newMsgText.setText("0");
		}
		return convertView;
	}

}
