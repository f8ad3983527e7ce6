package com.eltevio.dgc.actions;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;

/**
 * The server's answer to an uploaded picture, {"ret", "img_id"}: the id is remembered for the file
 * and handed to the uploader's view.
 */
class ImageUploadCallback extends RequestCallback<String> {
    final ImageUploader owner;
    final String filePath;

    ImageUploadCallback(ImageUploader owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        JsonObject result;
        try {
            result = new Gson().fromJson(response.result, JsonObject.class);
        } catch (Exception e) {
            result = null;
        }
        if (result != null && result.has("ret") && result.get("ret").getAsBoolean() && result.has("img_id")) {
            String imgId = result.get("img_id").getAsString();
            ImageUploader.uploadedPaths.put(filePath, imgId);
            owner.view.onSuccess(imgId);
        } else {
            ImageUploader.uploadedPaths.remove(filePath);
            owner.view.onFailure(result != null && result.has("msg") ? result.get("msg").getAsString() : "上传失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ImageUploader.uploadedPaths.remove(filePath);
        owner.view.onFailure(msg);
    }
}
