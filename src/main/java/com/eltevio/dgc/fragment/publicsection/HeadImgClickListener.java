/*
 * Opens AddPhotosActivity in head-image mode to pick the channel logo; the result returns to
 * CreateSectionFragment.onActivityResult as request code 1.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.ixmerel.tools.activity.AddPhotosActivity;

class HeadImgClickListener implements View.OnClickListener {
    final CreateSectionFragment fragment;

    HeadImgClickListener(CreateSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AddPhotosActivity.class);
        intent.putExtra("add_head_img_action", 1);
        // Started from the fragment rather than the activity, so Android routes the result to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1);
    }
}
