/*
 * Receives the result of a logo image upload. On success the returned server id is stored as a tag
 * on the logo view under R.id.create_pindao_logo, and Glide loads the image from a URL built from
 * that id. A failure shows its message as a short toast.
 */
package com.eltevio.dgc.binding;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.callback.UploadCallback;

import selnotia.zbzq.R;

public class LogoUploadBinder implements UploadCallback {
    private Context context;
    private ImageView logoView;

    public LogoUploadBinder(Context context, ImageView logoView) {
        this.context = context;
        this.logoView = logoView;
    }

    @Override
    public void showProgress(String msg) {
    }

    @Override
    public void onSuccess(String serverId) {
        logoView.setTag(R.id.create_pindao_logo, serverId);
        String logoUrl = ImageUrls.getUrl(context, R.string.comm_cut_img_url, serverId);
        Glide.with(context).load(logoUrl).into(logoView);
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
