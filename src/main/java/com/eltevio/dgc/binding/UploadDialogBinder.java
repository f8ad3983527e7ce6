/*
 * Reports an image upload through a LoadingDialog that is shown as soon as the binder is
 * constructed. Success hides the dialog, tags the image view with the server id under
 * R.id.tag_img_id and loads the image with Glide. Failure clears that tag, shows the message in
 * the dialog and restores the default channel logo.
 */
package com.eltevio.dgc.binding;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.callback.UploadCallback;
import com.eltevio.dgc.widget.custom.LoadingDialog;

import selnotia.zbzq.R;

public class UploadDialogBinder implements UploadCallback {

    private LoadingDialog loadingDialog;
    private ImageView imageView;
    private Context context;

    public UploadDialogBinder(Context context, ImageView iconView) {
        this.context = context;
        this.imageView = iconView;
        this.loadingDialog = new LoadingDialog(context);
        loadingDialog.showLoading(context.getString(R.string.oc_me_uploading_pictures));
    }

    @Override
    public void showProgress(String msg) {
        loadingDialog.updateLoading(msg);
    }

    @Override
    public void onSuccess(String serverId) {
        loadingDialog.hideLoading();
        imageView.setTag(R.id.tag_img_id, serverId);
        String imgUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, serverId);
        Glide.with(context).load(imgUrl).into(imageView);
    }

    @Override
    public void onFailure(String msg) {
        imageView.setTag(R.id.tag_img_id, null);
        loadingDialog.showFailure(msg);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
    }
}
