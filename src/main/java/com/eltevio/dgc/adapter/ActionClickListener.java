package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.actions.PraiseManager;

class ActionClickListener implements View.OnClickListener {
	final HotPostsAdapter2 parent;
	final PraiseManager item;
	ActionClickListener(HotPostsAdapter2 pr,PraiseManager it) {
		parent = pr;
		item = it;
	}
	@Override
	public void onClick(View arg0) {
		item.togglePraise();		
	}
}
