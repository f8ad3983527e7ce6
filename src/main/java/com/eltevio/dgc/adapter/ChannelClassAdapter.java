/*
 * Shows a list of channel classes, one row per ChannelClassInfo, each with its class name and an
 * icon, and highlights at most one row. The caller's list is held directly, not copied.
 * setSelectedIndex sets the position that getView compares against while binding each row.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.event.ChannelClassInfo;
import com.eltevio.dgc.util.ThemeResources;

import selnotia.zbzq.R;

import java.util.List;

public class ChannelClassAdapter extends BaseAdapter {
	private  List<ChannelClassInfo> channels;
	private  Context context;
	
	/**
	 * Position of the highlighted row; -1 matches no position, so no row is highlighted until
	 * setSelectedIndex is called.
	 */
	private int selectedIndex=-1;
	
	public ChannelClassAdapter(Context context, List<ChannelClassInfo> channels) {
		this.context = context;
		this.channels = channels;
	}
	@Override
	public int getCount() {
		return channels.size();
	}
	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		LinearLayout  layout;
		TextView nameText;
		ImageView icon;
	}
	
	/**
	 * Only stores the index and does not call notifyDataSetChanged, so visible rows change their
	 * look the next time getView runs for them.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_class_channel_item,null);
			holder=new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.class_channel_ly);
			holder.nameText = (TextView) convertView.findViewById(R.id.class_channel_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.class_channel_iv);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		ChannelClassInfo info = channels.get(position);
		holder.nameText.setText(info.getClass_name());
		// Both branches set the row background, the icon background and the text colour, so a
		// recycled row never keeps the highlight of the position it showed before.
		if(position == selectedIndex){
			holder.layout.setBackgroundColor(Color.WHITE);
			// The ThemeResources colour and drawable are applied after the packaged ones, so the
			// theme values are what the selected row ends up showing.
			holder.nameText.setTextColor(context.getResources().getColor(R.color.oc_theme_color));
			holder.nameText.setTextColor(ThemeResources.getColor("oc_theme_color"));
			holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oc_common_btn_selector));
			holder.icon.setBackgroundDrawable(ThemeResources.getDrawable("oc_common_btn_selector"));
		}else{
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.back_ground_channel));
			holder.icon.setBackgroundColor(context.getResources().getColor(R.color.back_ground_channel));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.oc_channel_class_item));
		}
		return convertView;
	}
}
