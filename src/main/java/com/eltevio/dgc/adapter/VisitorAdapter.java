/*
 * Lists visitors as avatar, name and one detail line whose meaning depends on mode. In mode 0 that
 * line shows the visitor's role in white; any other mode shows how long ago they visited, plus a
 * gag marker. Rows reuse the praise-user row layout with a VisitorViewHolder in the view tag. The
 * level badge is shown only when Constants.XQ_INNER_VER contains "qin".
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
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.VisitorInfo;
import com.eltevio.dgc.util.TextStyleUtil;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.widget.CircleImageView;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 来访者
 *
 */
public class VisitorAdapter extends BaseAdapter {

	private Context context;
	private List<VisitorInfo> visitors;
	private int mode; //0 - 显示身份; 其他 - 显示时间
	ImageLoader imageLoader;
	public VisitorAdapter(Context context ,int mode) {
		this.context = context;
		this.mode = mode;
		visitors = new ArrayList<VisitorInfo>();
		imageLoader = new ImageLoader(context);
	}
	/**
	 * A null list adds nothing but still refreshes the view.
	 */
	public void addVisitors(List<VisitorInfo> vss) {
		if(vss!= null) {
			visitors.addAll(vss);
		}
		notifyDataSetChanged();
	}
	public void setVisitors(List<VisitorInfo> vss) {
		visitors.clear();
		if(vss!= null) {
			visitors.addAll(vss);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return visitors!= null? visitors.size():0;
	}

	@Override
	public Object getItem(int position) {
		return visitors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		VisitorViewHolder holder;

		if (convertview == null) {
			convertview = LayoutInflater.from(context).inflate(R.layout.support_posted_item, null);
			holder = new VisitorViewHolder();
			holder.levelView =  (TextView) convertview.findViewById(R.id.dj_text);
			holder.avatar = (CircleImageView) convertview.findViewById(R.id.support_user_tx);
			holder.nameView = (TextView) convertview.findViewById(R.id.support_user_name);
			holder.timeView = (TextView) convertview.findViewById(R.id.support_time);
			holder.gagView = (TextView) convertview.findViewById(R.id.support_user_gag);

			convertview.setTag(holder);
		}else {
			holder = (VisitorViewHolder) convertview.getTag();
		}

		VisitorInfo item = visitors.get(position);
		
		if(Constants.XQ_INNER_VER.contains("qin")){
			holder.levelView.setVisibility(View.VISIBLE);
			TextStyleUtil.showLevel(holder.levelView,item.getUser_level());
		}		
		// A missing or "0" image id shows the default head and clears any earlier load from the
		// recycled avatar.
		if(item.getTx_id() != null && !item.getTx_id().equals("0")){
			String url = ImageUrls.getUrl(context,
					R.string.comm_cut_img_url, item.getTx_id());
			imageLoader.display(holder.avatar, url);
		}else{
			holder.avatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
			imageLoader.clear(holder.avatar);
		}
		
		holder.nameView.setText(item.getName() + "");
		
		
		if(mode == 0) {
			holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
			// A creator is shown with role 0 whatever the pm value; for anyone else pm chooses the
			// role.
			if(item.isCreator()) {
				 TextStyleUtil.showRole(holder.timeView, 0, true);
			}else{
				TextStyleUtil.showRole(holder.timeView, item.getPm(), true);
			}
		}else {
			// Save time is in seconds and is scaled to milliseconds for formatTimeAgo.
			long time = item.getSave_time();
			holder.timeView.setText(""+ DateUtil.formatTimeAgo(time*1000));

			// Disabletalk "1" shows the gag marker and narrows the name to 8 ems so both fit;
			// other values hide the marker and allow 10. A null value throws here.
			if(item.getDisabletalk().equals("1")){
				holder.gagView.setVisibility(View.VISIBLE);
				holder.nameView.setMaxEms(8);
			}else{
				holder.gagView.setVisibility(View.GONE);
				holder.nameView.setMaxEms(10);
			}
		}

		return convertview;
	}
	class VisitorViewHolder {

		CircleImageView avatar;

		TextView nameView;

		TextView timeView;

		TextView levelView;
		
		TextView gagView;
	}
}
