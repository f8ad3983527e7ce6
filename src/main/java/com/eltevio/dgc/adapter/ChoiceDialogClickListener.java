/*
 * Turns a pick in a choice dialog into an act request: the text of the chosen entry, indexed by
 * the dialog's which, is sent for the stored post position with act type 1.
 */
package com.eltevio.dgc.adapter;

import android.content.DialogInterface;

	class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
		final HotPostsAdapter2 parent;
		final int position;
		final String items[];
		ChoiceDialogClickListener(HotPostsAdapter2 parent,int position,String []items) {
			this.parent = parent;
			this.position = position;
			this.items = items;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			parent.sendAct(position,1,items[which]);
		}
	}
