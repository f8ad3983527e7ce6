/*
 * Handles MeFragment's logout/login button: a non-empty stored login name asks the fragment for
 * its logout confirmation, and any other state opens the login screen.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class LogoutClickListener implements View.OnClickListener {
    final MeFragment fragment;

    LogoutClickListener(MeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Null and empty both count as logged out here, the same test updateLoginState uses.
        if (this.fragment.loginToken != null && this.fragment.loginToken.length() > 0) {
            this.fragment.showLogoutDialog();
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
