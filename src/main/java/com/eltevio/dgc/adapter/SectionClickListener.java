/*
 * Opens SectionMainActivity for the channel at a stored position, passing its id as kind_id, the
 * page tag "public_section" and the whole PindaoInfo. The item is looked up in the adapter's list
 * at click time, not when the row was bound.
 */
package com.eltevio.dgc.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.entity.PindaoInfo;

	class SectionClickListener implements View.OnClickListener {
		final SectionChannelAdapter adapter;
		final int position;
		SectionClickListener(SectionChannelAdapter adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}
		@Override
		public void onClick(View v) {			

			PindaoInfo pindaoInfo = adapter.items.get(position);
			
			Intent intent = new Intent();
			intent.setClass(adapter.context, SectionMainActivity.class);
			intent.putExtra("kind_id", pindaoInfo.getId());
			intent.putExtra("page", "public_section");
			intent.putExtra("from_section_fragment", pindaoInfo);
			adapter.context.startActivity(intent);
		
		}
	}
