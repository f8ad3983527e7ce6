/*
 * Requests a share link and starts sharing to WeChat Moments, calling fetchShareUrl with both
 * boolean options set to true.
 */
package selnotia.lbbs;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

class WechatMomentsShareClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    WechatMomentsShareClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.fetchShareUrl(WechatMoments.NAME, true, true);
    }
}
