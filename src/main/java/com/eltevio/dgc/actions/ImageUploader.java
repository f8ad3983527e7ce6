/*
 * Compresses a local image and posts it as a multipart "file" field to the upload URL, passing the
 * result to ImageUploadCallback together with the original path. A static map shared by every
 * instance records each path's upload state, so repeated requests for the same file can be
 * answered from it.
 */
package com.eltevio.dgc.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.callback.UploadCallback;
import com.eltevio.dgc.util.StorageUtils;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.util.ScreenUtils;
import com.ixmerel.tools.util.image.BitmapUtils;

import selnotia.zbzq.R;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 图片上传控制器，负责处理图片上传动作 <br> 1.检测文件的有效性 如是否存在<br> 2.压缩图片文件 <br> 3.调用服务器API上传 <br>
 */
public class ImageUploader {

    private Context context;
    UploadCallback view;
    // "-1" 表示该文件正在上传
    static HashMap<String, String> uploadedPaths = new LinkedHashMap<>();

    public ImageUploader(Context context, UploadCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Same as uploadImageCached with caching turned on.
     */
    public void uploadImage(String filePath, String author) {
        uploadImageCached(filePath, author, true);
    }

    public void uploadImageCached(String filePath, String author, boolean cached) {
        File file = new File(filePath);

        if (TextUtils.isEmpty(filePath) || !file.exists()) {
            this.view.onFailure("文件路径获取失败");
            return;
        }

        // With caching on, a path already in the map ends the call: a stored value other than "-1"
        // is reported at once as success, while "-1" means an upload is still running, so nothing
        // is reported and no second request goes out.
        if (cached && uploadedPaths.get(filePath) != null) {
            if (!uploadedPaths.get(filePath).equals("-1")) {
                this.view.onSuccess(uploadedPaths.get(filePath));
            }
            return;
        }

        // The compressed copy is named from the device id and author, so another upload by the
        // same author on this device writes to the same file.
        String picName = AppPrefs.getInstance().getDeviceUdid() + "_" + author;
        String newName = StorageUtils.getImageDir() + "/" + picName + ".jpg";

        ExceptionLogger.debug("picName:" + picName);

        // If decoding or saving throws, the error is only logged and the original file is uploaded
        // unchanged.
        File newFile = file;
        try {
            // Decodes with the screen width and height as targets, then saves to the .jpg path
            // with quality argument 90.
            Bitmap bmp = BitmapUtils.decode(filePath, ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenHeight(context));
            newFile = BitmapUtils.save(bmp, newName, 90);
            ExceptionLogger.debug("save pic file success =-");
        } catch (Throwable e) {
            ExceptionLogger.error(e.getMessage(), e);

        }
        if (file.length() >= 300 * 1024) {
        }

        ExceptionLogger.debug("file.getName():" + newFile.getName());
        // Marking the path "-1" before sending makes later calls for it hit the in-progress branch
        // above, unless they pass cached as false.
        uploadedPaths.put(filePath, "-1");
        HttpClient2 httpClient = new HttpClient2();
        RequestParams ps = new RequestParams();
        ps.addFile("file", newFile);
        String url = ImageUrls.getUrl(context, R.string.comm_up_img_url);

        httpClient.send(HttpRequest.HttpMethod.POST, url, ps
                , new ImageUploadCallback(this, filePath));
    }
}
