/*
 * Handles the server reply to the create-channel POST sent by CreateSectionFragment.submit. A
 * network failure or unparseable JSON is shown as a toast. A parsed reply toasts its message; on
 * success it also resets the form and, when XQ_INNER_VER contains "qin", closes the host activity.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.ResultApi;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class CreateChannelCallback extends RequestCallback<String> {
    final CreateSectionFragment fragment;

    CreateChannelCallback(CreateSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The message from the HTTP layer is appended to the localized error text.
        Toast.makeText(fragment.getHostActivity(), fragment.getString(R.string.oc_create_channel_error) + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ExceptionLogger.info("频道创建是否成功？？？" + responseInfo.result);

        Gson gson = new Gson();
        ResultApi api = null;
        try {
            api = gson.fromJson(responseInfo.result, ResultApi.class);
        } catch (Exception e) {
            Toast.makeText(fragment.getHostActivity(), fragment.getString(R.string.oc_json_error), Toast.LENGTH_SHORT).show();
            // Returns before touching the form, so the user's input stays in place after a bad
            // reply.
            return;
        }
        if (api.isRet()) {
            // Clearing the tag makes the next submit fail its logo check until a new image is
            // chosen.
            fragment.logoView.setTag(R.id.tag_img_id, null);
            fragment.nameInput.setText("");
            fragment.locDetailText.setText("");
            fragment.summaryInput.setText("");
            fragment.logoView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.section_channel_logo));
            // Appending "" makes a null message show as the text "null" instead of passing null to
            // makeText.
            Toast.makeText(fragment.getHostActivity(), api.getMsg() + "", Toast.LENGTH_SHORT).show();
            if (Constants.XQ_INNER_VER.contains("qin")) {
                // Finishes the whole hosting activity, not only this fragment.
                fragment.getActivity().finish();
            }
        } else {
            // When the server refuses, the form is left as it was so the user can correct it and
            // resend.
            Toast.makeText(fragment.getHostActivity(), api.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
