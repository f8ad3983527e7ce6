/*
 * Handles the user-info reply requested by MeFragment.loadUserInfo. Gson parses it into a
 * LoginAutoApi, and on success the account fields are stored in AppPrefs. It then either redraws
 * MeFragment directly or, when the avatar id has changed, stores the new id and posts a
 * LoginStatusEvent so subscribers reload with the new avatar. Failure is only logged.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.text.FormatUtil;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;

class UserInfoCallback extends ResponseCallback<String> {
    final MeFragment fragment;
    /**
     * Id sent in the request; it is stored back as the device id when the reply succeeds.
     */
    final String uid;

    UserInfoCallback(MeFragment fragment, String uid) {
        super();
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        LoginAutoApi api;
        Gson gson = new Gson();

        ExceptionLogger.debug("-get user info--" + response.result);

        try {
            api = gson.fromJson(response.result, LoginAutoApi.class);
        } catch (Exception e) {
            // An unparseable body is turned into a failed result, so nothing below is written to
            // AppPrefs.
            api = new LoginAutoApi();
            api.setRet(false);
        }

        if (api.isRet()) {
            AppPrefs.getInstance().setDeviceUdid(this.uid);
            AppPrefs.getInstance().setUserName(api.getName());
            AppPrefs.getInstance().setPhoneNum(api.getPhone());
            AppPrefs.getInstance().setUserLevel(api.getUser_level());
            AppPrefs.getInstance().setUserExp(api.getUser_exp());
            AppPrefs.getInstance().setPhoneVerified(api.getVerified());

            FormatUtil.saveKindIds(api.getPm(), api.getKind_ids());
            // The equals call needs a non-null img_id in the reply. With the same id as stored,
            // only the text is redrawn.
            if (api.getImg_id().equals(AppPrefs.getInstance().getUserImgId())) {
                /* since already loaded before, just update simple display*/
                if (fragment.isAdded()) {
                    fragment.updateLoginState(false);
                }
            } else {
                /* avatar changed, need to re-load whole page */
                AppPrefs.getInstance().setUserImgId(api.getImg_id());
                // The event has no action, so MeFragment redraws with the avatar but does not
                // fetch user info again, which avoids a request loop.
                EventBus.getDefault().post(new LoginStatusEvent());
            }
        }

    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Nothing is changed on failure; MeFragment keeps showing what AppPrefs already held.
        ExceptionLogger.debug("get user info failure:" + msg);
    }
}
