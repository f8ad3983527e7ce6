package com.eltevio.dgc.fragment;

import android.view.View;

/**
 * A long click on the settings row does nothing more than a click: the row opens the settings.
 */
class SettingLongClickListener implements View.OnLongClickListener {
    final MeFragment fragment;

    SettingLongClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
