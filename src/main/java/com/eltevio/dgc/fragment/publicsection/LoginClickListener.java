/*
 * Opens LoginActivity when the login prompt in CreateSectionFragment is tapped; the prompt's
 * visibility changes later only through LoginStatusEvent.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final CreateSectionFragment fragment;

    LoginClickListener(CreateSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getHostActivity(), LoginActivity.class);
        // Plain startActivity, so no result is awaited here.
        fragment.startActivity(intent);
    }
}
