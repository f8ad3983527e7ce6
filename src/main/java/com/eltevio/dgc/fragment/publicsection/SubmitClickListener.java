/*
 * Guards the create button: a cached user name leads to submit, otherwise to the login screen.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class SubmitClickListener implements View.OnClickListener {
    final CreateSectionFragment fragment;

    SubmitClickListener(CreateSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the userId field set by refreshLoginState, which runs again whenever a
        // LoginStatusEvent arrives.
        if (null != fragment.userId && fragment.userId.length() > 0) {
            fragment.submit();
        } else {

            Intent intent = new Intent();
            intent.setClass(fragment.getHostActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
