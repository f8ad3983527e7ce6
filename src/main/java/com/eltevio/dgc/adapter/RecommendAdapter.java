/*
 * Lists recommended items, each row showing an image, a name, a user count, a second count and a
 * description. The list given to the constructor is kept as the adapter's own reference, and
 * addRecommends appends to it, creating a new list only when none was given.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.RecommendInfo;
import com.ixmerel.tools.widget.RoundImageView;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter{
	
	private List<RecommendInfo> recommends;
	private LayoutInflater inflater;
	private Context context;
	com.ixmerel.tools.bitmap.ImageLoader imageLoader;
	
	public RecommendAdapter(Context context,List<RecommendInfo> list){
		this.context = context;
		this.recommends = list;
		inflater = LayoutInflater.from(context);
		imageLoader = new com.ixmerel.tools.bitmap.ImageLoader(context);
	}
	
	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged for the new rows to
	 * appear; a null or empty list is ignored.
	 */
	public void addRecommends(List<RecommendInfo> list){
		if(list!=null && list.size()>0 ){
			if(this.recommends!=null){
				this.recommends.addAll(list);
			}else{
				this.recommends = new ArrayList<RecommendInfo>();
				this.recommends.addAll(list);
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list asks for no items.
		return recommends!=null?recommends.size():0;
	}

	@Override
	public Object getItem(int pos) {
		return recommends.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		RecommendInfo item = recommends.get(pos);
		// Only the inflated layout is reused; views are looked up again on every bind, and every
		// field is set each time so recycled rows show the new item.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.recommend_item, null);
		}

		RoundImageView headView = (RoundImageView) convertView.findViewById(R.id.recom_head_view);
		// A null, empty or "0" image id shows the default logo; any other id is loaded from its
		// URL through the image loader.
		if (!TextUtils.isEmpty(item.getImg_id()) && !item.getImg_id().equals("0")) {
			String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, item.getImg_id());
			imageLoader.display(headView, url);
		} else {
			headView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
		}
		
		TextView nameText = (TextView) convertView.findViewById(R.id.recom_name);
		nameText.setText(item.getKind());
		TextView num1 = (TextView) convertView.findViewById(R.id.recom_num1);
		num1.setText(""+item.getUser_num());
		TextView num2 = (TextView) convertView.findViewById(R.id.recom_num2);
		num2.setText(""+item.getRecom_num());
		TextView descText = (TextView) convertView.findViewById(R.id.recom_desc);
		descText.setText(item.getDesc());

		// The row's tag holds the bound RecommendInfo rather than a view holder.
		convertView.setTag(item);
		return convertView;
	}

}
