/*
 * Starts sharing the post to WeChat friends through fetchShareUrl, with both boolean options set
 * to true.
 */
package selnotia.lbbs;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

class WechatShareClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    WechatShareClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.fetchShareUrl(Wechat.NAME, true, true);
    }
}
