package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.actions.PraiseManager;

class ActionClickListener implements View.OnClickListener {
	final HotPostsAdapter2 parent;
	final PraiseManager item;
	ActionClickListener(HotPostsAdapter2 parent,PraiseManager item) {
		this.parent = parent;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		item.togglePraise();		
	}
}
