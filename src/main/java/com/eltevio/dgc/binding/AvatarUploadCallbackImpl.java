/*
 * Handles the server reply to the avatar save request sent by AvatarBinder, reporting every
 * outcome as a toast on the binder's context. A reply that parses to a ResultApi whose ret flag is
 * true stores the image id in AppPrefs. It then schedules two messages on a new
 * AvatarBinder.AvatarHandler. Message 0 fires after 800 ms and is skipped when the context is a
 * PersonalMainActivity; message 1 fires after 1500 ms.
 */
package com.eltevio.dgc.binding;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.log.ExceptionLogger;

class AvatarUploadCallbackImpl extends RequestCallback<String> {
    final String imgId;
    final AvatarBinder binder;

    AvatarUploadCallbackImpl(AvatarBinder binder, String imgId) {
        this.binder = binder;
        this.imgId = imgId;
    }

    @Override
    public void onFailure(HttpException error, String errMsg) {
        Toast.makeText(binder.context, "头像设置失败，原因：" + errMsg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Gson gson = new Gson();
        ResultApi resultApi;
        try {
            resultApi = gson.fromJson(response.result, ResultApi.class);
            // Gson yields null for an empty body, so that case takes the same parse-failure toast
            // as malformed JSON.
            if (resultApi == null) throw new JsonParseException("empty body");
        } catch (Exception e) {
            Toast.makeText(binder.context, "头像设置失败，服务器返回数据无法解析", Toast.LENGTH_SHORT).show();
            return;
        }
        if (resultApi.isRet()) {
            AppPrefs.getInstance().setUserImgId(imgId);
            AvatarBinder.AvatarHandler avatarHandler = new AvatarBinder.AvatarHandler(binder.avatarView,imgId);
            ExceptionLogger.debug( "img_id:" + imgId );
            if( !(binder.context instanceof PersonalMainActivity )) {
                avatarHandler.sendEmptyMessageDelayed(0, 800);
            }
            Toast.makeText(binder.context, "头像设置成功", Toast.LENGTH_SHORT).show();
            avatarHandler.sendEmptyMessageDelayed(1, 1500);
        } else {
            Toast.makeText(binder.context, "头像修改失败:" + resultApi.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
