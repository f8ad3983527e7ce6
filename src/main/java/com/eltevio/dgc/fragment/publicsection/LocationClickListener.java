/*
 * Opens SelectAddressActivity, marked with "channel" as its caller, and expects the address and
 * GPS extras back in CreateSectionFragment.onActivityResult under request code 88.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.SelectAddressActivity;

class LocationClickListener implements View.OnClickListener {
    final CreateSectionFragment fragment;

    LocationClickListener(CreateSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("activity", "channel");
        intent.setClass(fragment.getActivity(), SelectAddressActivity.class);
        // onActivityResult also requires result code 88, so any other result code is ignored.
        fragment.startActivityForResult(intent, 88);
    }
}
