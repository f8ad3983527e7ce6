package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download that the web page starts to the system, which downloads it.
 */
class DownloadStartListener implements DownloadListener {
    final SuperLinkFragment fragment;

    DownloadStartListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
