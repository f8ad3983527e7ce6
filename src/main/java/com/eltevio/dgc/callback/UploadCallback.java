/*
 * Receives progress text, then either a server id on success or a failure message.
 */
package com.eltevio.dgc.callback;

public interface UploadCallback {
    void showProgress(String msg);

    void onSuccess(String serverId);

    void onFailure(String msg);
}
