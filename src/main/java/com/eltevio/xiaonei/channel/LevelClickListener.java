/*
 * Opens the user's level page in MoreInfoWebViewActivity when the level row of MeLevelFragment is
 * clicked.
 */
package com.eltevio.xiaonei.channel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class LevelClickListener implements View.OnClickListener{

    final MeLevelFragment fragment;

    LevelClickListener(MeLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The path segments are, in order, the app id string, the device udid, the URI-encoded
        // user name, the user image id and the progress bar's current value. Uri.encode stops
        // spaces or slashes in the name from splitting the path.
        String str = "http://cs.example/app/" + fragment.getString(R.string.ant_app_en_id) + "/level/"
                + AppPrefs.getInstance().getDeviceUdid() + "/"
                + Uri.encode(AppPrefs.getInstance().getUserName()) + "/"
                + AppPrefs.getInstance().getUserImgId() + "/"
                + fragment.progressBar.getProgress();
        ExceptionLogger.info("level:" + str);
        // The URL and an empty title are passed in a Bundle under the "data" extra.
        bundle.putString("load_url", str);
        bundle.putString("title", "");
        intent.putExtra("data", bundle);
        fragment.startActivity(intent);
    }
}
