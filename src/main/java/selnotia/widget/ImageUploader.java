package selnotia.widget;

import android.content.Context;

/**
 * Picks one of the pictures the user has uploaded already (UserImgListDialog).
 */
class ImageUploader {

    interface UploadCallback {
        void onUploadResult(boolean ok, String msg, String imgId);
    }

    private final Context context;

    ImageUploader(Context context) {
        this.context = context;
    }

    void upload(final UploadCallback callback) {
        new UserImgListDialog(context).show(new UserImgListDialog.OnImgSelectedListener() {
            @Override
            public void onResult(boolean ok, String msg, String imgId) {
                callback.onUploadResult(ok, msg, imgId);
            }
        });
    }
}
