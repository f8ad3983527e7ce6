/*
 * Applies the reply to a like or unlike request started by PraiseManager.togglePraise, flipping
 * the post's entry in the shared praiseFlags map and adjusting both the displayed and the stored
 * praise count. Both onSuccess and onFailure end by setting the owner's canPraise back to true,
 * which lets the next toggle through.
 */
package com.eltevio.dgc.actions;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.ResultApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class PraiseCallback extends RequestCallback {
    final PraiseManager owner;

    PraiseCallback(PraiseManager praiseManager) {
        this.owner = praiseManager;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Gson gson = new Gson();
        ResultApi resultApi;
        try {
            resultApi = gson.fromJson((String) response.result, ResultApi.class);
            // A null result from an empty body goes to the same fallback as malformed JSON, which
            // builds a ResultApi carrying the JSON-error message.
            if (resultApi == null) throw new JsonParseException("empty body");
        } catch (JsonParseException e) {
            resultApi = new ResultApi();
            resultApi.setMsg(owner.context.getString(R.string.oc_json_error));
        }
        ExceptionLogger.debug("" + response.result);
        if (resultApi.isRet()) {
            // The direction is read from the flag at reply time: no flag or a false one means this
            // was a like, matching the add URL PraiseManager picked.
            ActFlag act = owner.praiseFlags.get(owner.post.getPost_id());
            if (act == null || !act.isPraise()) {
                if (act == null) {
                    act = new ActFlag();
                    act.setPost_id(owner.post.getPost_id());
                }
                act.setPraise(true);
                owner.praiseFlags.put(owner.post.getPost_id(), act);

                try {
                    // praise_num is a string; if it is not a number only the liked state changes
                    // and the count is left as it was.
                    int num = Integer.parseInt(owner.post.getPraise_num());
                    owner.view.setCount((num + 1) + "");
                    owner.view.setLiked(true);
                    owner.post.setPraise_num((num + 1) + "");
                } catch (Exception e) {
                    owner.view.setLiked(true);

                }
            } else {
                act.setPraise(false);
                try {
                    int num = Integer.parseInt(owner.post.getPraise_num());
                    // Clamping keeps the count from going negative: a stored "0" becomes 1 here
                    // and then shows and saves as "0".
                    if (num < 1) num = 1;
                    owner.view.setLiked(false);
                    owner.view.setCount((num - 1) + "");
                    owner.post.setPraise_num((num - 1) + "");
                } catch (Exception e) {
                    owner.view.setLiked(false);

                }
            }

        } else {
            // A false ret leaves flags and count untouched and only shows the server message.
            Toast.makeText(owner.context, "" + resultApi.getMsg(), Toast.LENGTH_SHORT).show();
        }
        owner.canPraise = true;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        owner.canPraise = true;
    }
}
