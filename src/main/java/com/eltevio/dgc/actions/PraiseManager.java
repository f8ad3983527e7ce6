/*
 * Holds the like state of one post and sends like or unlike requests for it. The praiseFlags map
 * comes from the caller and is keyed by post id, so several managers can share it; PraiseCallback
 * updates that map, the post and the view when the reply arrives.
 */
package com.eltevio.dgc.actions;

import android.content.Context;
import android.widget.Toast;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.callback.LikeCallback;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

import java.util.LinkedHashMap;

public class PraiseManager {

    Context context;
    LikeCallback view;
    /**
     * False while a request is in flight; PraiseCallback sets it back to true.
     */
    boolean canPraise = true;
    LinkedHashMap<String, ActFlag> praiseFlags;
    PostsSimpleInfo post;

    public  PraiseManager(Context context, LikeCallback view, PostsSimpleInfo post, LinkedHashMap<String, ActFlag> praiseFlags) {
        this.context = context;
        this.view = view;
        this.post = post;
        this.praiseFlags = praiseFlags;
    }

    /**
     * A post with no flag entry is shown as not liked.
     */
    public void refreshPraiseView() {
        ActFlag act = praiseFlags.get(post.getPost_id());
        if (act != null) {
            view.setLiked(act.isPraise());
        }else{
            view.setLiked(false);
        }
        view.setCount(post.getPraise_num());
    }

    public void togglePraise() {

        // A missing or "No" network status returns before canPraise is touched, so the manager is
        // not left blocked.
        if (AppPrefs.getInstance().getNetStatus() == null || AppPrefs.getInstance().getNetStatus().equals("No")) {
            Toast.makeText(context, context.getString(R.string.oc_no_network_connection_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!canPraise) {
            Toast.makeText(context, context.getString(R.string.oc_post_ing), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before sending so a second tap during the request gets the busy toast.
        canPraise = false;
        ActFlag actFlag = praiseFlags.get(post.getPost_id());

        final String url;
        if (actFlag != null && actFlag.isPraise()) {
            url = ImageUrls.getUrl(context, R.string.bbs_praise_del);
        } else {
            url = ImageUrls.getUrl(context, R.string.bbs_praise_add);
        }
        HttpRequest action = new HttpRequest(new PraiseCallback(this));
        // Parameters are given as alternating name and value entries; praise_uid is the device id
        // and praise_kind is fixed at 1.
        action.post(url, true, new Object[]{"support_id", post.getPost_id(), "be_praised_uid", post.getUid(), "praise_uid", AppPrefs.getInstance().getDeviceUdid(), "praise_kind", 1});
    }
}
