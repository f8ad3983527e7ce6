/*
 * Handles the user entry of TitleRightBinder's popup menu. It closes the menu first, then starts
 * LoginActivity from the title layout's context.
 */
package com.eltevio.dgc.binding;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class UserMenuClickListener implements View.OnClickListener {
    final TitleRightBinder binder;

    UserMenuClickListener(TitleRightBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v)
    {
        binder.dismissMenu();
        Intent intentUser = new Intent();
        intentUser.setClass(binder.titleLayout.getContext(), LoginActivity.class);
        binder.titleLayout.getContext().startActivity(intentUser);
    }
}
