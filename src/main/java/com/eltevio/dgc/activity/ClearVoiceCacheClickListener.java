package com.eltevio.dgc.activity;

import android.view.View;

import java.io.File;

import selnotia.audio.AudioNetUtil;
import selnotia.util.FileStore;

/**
 * Deletes the voice clips that were downloaded to play.
 */
class ClearVoiceCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ClearVoiceCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String dir = FileStore.getDistrictPath(activity, AudioNetUtil.audioDir);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        activity.showToast("语音缓存已清除");
    }
}
