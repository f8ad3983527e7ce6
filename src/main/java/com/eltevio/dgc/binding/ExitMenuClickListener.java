/*
 * Handles the exit entry of TitleRightBinder's popup menu. It closes the menu, then opens the
 * logout dialog only when the given fragment is a MeFragment.
 */
package com.eltevio.dgc.binding;

import android.support.v4.app.Fragment;
import android.view.View;

import com.eltevio.dgc.fragment.MeFragment;

class ExitMenuClickListener implements View.OnClickListener {
    final TitleRightBinder binder;
    final Fragment fragment;

    ExitMenuClickListener(TitleRightBinder binder, Fragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        binder.dismissMenu();
        if(fragment != null && fragment instanceof MeFragment)
        {
            ((MeFragment) fragment).showLogoutDialog();
        }
    }
}
