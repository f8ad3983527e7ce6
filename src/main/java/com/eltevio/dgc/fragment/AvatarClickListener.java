/*
 * Handles taps on MeFragment's avatar image: with no stored login name it opens the login screen,
 * otherwise the personal info screen, whose result MeFragment handles under request code 2.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PersonalInfoActivity;

class AvatarClickListener implements View.OnClickListener {
    final MeFragment fragment;

    AvatarClickListener(MeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Only null counts as logged out here, so an empty name still opens the personal info
        // screen.
        if (this.fragment.loginToken == null) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), PersonalInfoActivity.class);

            // Request code 2 makes MeFragment.onActivityResult call updateLoginState(false), which
            // redraws the text without reloading the avatar.
            fragment.startActivityForResult(intent, 2);
        }
    }
}
