package com.eltevio.dgc.activity;

import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Empties the cache of loaded pictures: in memory now, on disk in the background.
 */
class ClearImageCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ClearImageCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Glide.get(activity).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(activity).clearDiskCache();
            }
        }).start();
        activity.showToast("图片缓存已清除");
    }
}
