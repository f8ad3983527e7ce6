package com.eltevio.dgc.adapter;

import android.content.DialogInterface;

	class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
		final HotPostsAdapter2 parent;
		final int position;
		final String items[];
		ChoiceDialogClickListener(HotPostsAdapter2 pr,int pos,String []items) {
			parent = pr;
			position = pos;
			this.items = items;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			parent.sendAct(position,1,items[which]);
		}
	}
