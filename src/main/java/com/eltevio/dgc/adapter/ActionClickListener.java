/*
 * Forwards every click on the attached view to the PraiseManager's togglePraise, so the praise
 * state lives in that manager and not in this listener.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.actions.PraiseManager;

class ActionClickListener implements View.OnClickListener {
	final HotPostsAdapter2 adapter;
	final PraiseManager praiseManager;
	ActionClickListener(HotPostsAdapter2 adapter,PraiseManager praiseManager) {
		this.adapter = adapter;
		this.praiseManager = praiseManager;
	}
	@Override
	public void onClick(View v) {
		praiseManager.togglePraise();		
	}
}
