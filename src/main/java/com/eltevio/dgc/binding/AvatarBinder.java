/*
 * Turns the outcome of an avatar upload into a save request or an error toast. A failure shows its
 * message as a short toast. A success posts the returned image id, together with the device udid
 * from AppPrefs, to the URL resolved from R.string.user_save_tx_imgid_url.
 * AvatarUploadCallbackImpl handles the server reply and, on a positive result, drives an
 * AvatarHandler built around this binder's avatar view. The handler holds that view only through a
 * WeakReference.
 */
package com.eltevio.dgc.binding;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.callback.UploadCallback;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

import java.lang.ref.WeakReference;

public class AvatarBinder implements UploadCallback {
    ImageView avatarView;
    Context context;

    public AvatarBinder(Context context, ImageView avatarView) {
        this.context = context;
        this.avatarView = avatarView;
    }

    @Override
    public void showProgress(String msg) {
    }

    @Override
    public void onSuccess(String imgId) {
        saveAvatar(imgId);
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private void saveAvatar(String imgId) {
        // With a null context neither the save URL nor any toast can be built, so the request is
        // silently skipped.
        if (context != null) {
            String udid = AppPrefs.getInstance().getDeviceUdid();
            String url = ImageUrls.getUrl(context, R.string.user_save_tx_imgid_url);
            RequestParams params = new RequestParams();
            // The parameters are passed as key and value pairs, giving uid=udid and img_id=imgId.
            params.addParams("uid", udid, "img_id", imgId);
            new HttpClient2().send(HttpRequest.HttpMethod.POST, url, params, new AvatarUploadCallbackImpl(this, imgId));
        }
    }

    // Message 0 reloads the avatar image, message 1 broadcasts a login status change.
    static class AvatarHandler extends Handler {
        /**
         * The reference is weak, so a delayed message still queued does not keep the view alive.
         * If the view has been collected by the time message 0 arrives, that message does nothing.
         */
        WeakReference<ImageView> viewRef;
        String imgId;

        public AvatarHandler(ImageView imageView, String imgId) {
            this.viewRef = new WeakReference<>(imageView);
            this.imgId = imgId;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ImageView imageView = viewRef.get();
                    if (imageView != null) {
                        String imgUrl = ImageUrls.getUrl(imageView.getContext(), R.string.comm_cut_img_url, imgId);
                        // The view is blanked before the loader starts, so the previous avatar is
                        // not left on screen while the new URL loads.
                        imageView.setImageDrawable(null);
                        new ImageLoader(imageView.getContext()).display(imageView,imgUrl);
                    }
                    break;
                case 1:
                    EventBus.getDefault().post(new LoginStatusEvent());
                    break;
            }
        }
    }
}
