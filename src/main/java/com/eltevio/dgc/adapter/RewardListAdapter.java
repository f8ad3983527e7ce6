/*
 * Shows reward givers as avatars, each opening that user's page through RewardClickListener. The
 * entity list is used as given and must not be null, since getCount reads its size directly.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.RewardListEntity;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import java.util.List;

public class RewardListAdapter extends BaseAdapter{

	Context context;
	private List<RewardListEntity> entities;
	public RewardListAdapter(Context context,List<RewardListEntity> entities){
		this.context = context;
		this.entities = entities;
	}
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ImageView itemView;
		if(view == null){
			// The layout's root must be an ImageView, because both the inflated view and any
			// recycled view are cast straight to it.
			itemView = (ImageView)LayoutInflater.from(context).inflate(R.layout.reward_img_layout,parent, false);
		}else{
			itemView = (ImageView)view;
		}
		
		RewardListEntity entity = entities.get(pos);
		
		ExceptionLogger.debug("entity.getTx_id():"+entity.getTx_id());
		// A null, empty or "0" image id loads the default head; any other id is fetched from the
		// URL built with the extra 100 and 100 arguments.
		if(entity.getTx_id() == null || entity.getTx_id().equals("") || entity.getTx_id().equals("0")){
			Glide.with(context).load(R.drawable.default_head).into(itemView);
		}else{
			String url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, entity.getTx_id(),100,100);
			Glide.with(context).load(url).into(itemView);
		}
		
		// A new listener is set on every bind, so a recycled avatar opens the page of its current
		// entry.
		itemView.setOnClickListener(new RewardClickListener(this,entity));
		
		return itemView;
	}
	
}
