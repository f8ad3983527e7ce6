package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.dgc.util.share.ShareHelper;

import selnotia.zbzq.R;

/**
 * Shares the app, through the share menu of every platform.
 */
class SettingShareClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareBasic(activity, activity.getString(R.string.app_name), activity.getString(R.string.setting_share_url),
                null, null, false, true, null);
    }
}
