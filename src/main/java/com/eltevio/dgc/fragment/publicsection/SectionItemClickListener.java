/*
 * Opens SectionMainActivity for the tapped channel row, passing its id and the whole PindaoInfo.
 * The fragment reloads its stored channels when that activity returns with request code 0.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.entity.PindaoInfo;

class SectionItemClickListener implements AdapterView.OnItemClickListener {
    final SectionListFragment fragment;

    SectionItemClickListener(SectionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the parent's adapter. If the list view wraps its adapter for headers or
        // footers, getItem returns null at those positions, and the check below skips them.
        PindaoInfo pindaoInfo = (PindaoInfo) parent.getAdapter().getItem(position);
        if (pindaoInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("from", "_section_fragment");
            intent.putExtra("kind_id", pindaoInfo.getId());
            // The putExtra overload chosen here requires PindaoInfo to be Serializable or
            // Parcelable.
            intent.putExtra("data", pindaoInfo);
            intent.setClass(fragment.getActivity(), SectionMainActivity.class);
            // Shares request code 0 with the search screen, so either return triggers the same
            // reload.
            fragment.startActivityForResult(intent, 0);
        }
    }
}
