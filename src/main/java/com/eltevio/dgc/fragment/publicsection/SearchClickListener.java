/*
 * Opens SectionSearchActivity with the locally stored channels, passed through
 * SectionListFragment's static list. The result returns to that fragment as request code 0, which
 * reloads the list from the database.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.SectionSearchActivity;
import com.eltevio.dgc.entity.PindaoInfo;

import java.io.Serializable;
import java.util.ArrayList;

class SearchClickListener implements View.OnClickListener {
    final SectionListFragment fragment;

    SearchClickListener(SectionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The static list is null before initList runs and after onDestroy, so an empty one is put
        // in place before sending.
        if (SectionListFragment.pindaoList == null) {
            SectionListFragment.pindaoList = new ArrayList<PindaoInfo>();
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SectionSearchActivity.class);
        // The cast needs the list's runtime class to be Serializable; the ArrayList created above
        // is.
        intent.putExtra("pin_dao_list", (Serializable) SectionListFragment.pindaoList);
        // Started from the fragment so that its onActivityResult receives request code 0.
        fragment.startActivityForResult(intent, 0);
    }
}
