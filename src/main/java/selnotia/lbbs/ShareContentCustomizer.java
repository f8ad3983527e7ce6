/*
 * Adjusts the share parameters per platform just before sharing. For Sina Weibo it clears both the
 * image URL and the local image path, so that share carries no image; other platforms pass through
 * unchanged.
 */
package selnotia.lbbs;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class ShareContentCustomizer implements ShareContentCustomizeCallback {

    final LbbsPostViewActivity activity;

    ShareContentCustomizer(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (platform.getName().equals(SinaWeibo.NAME)) {
            paramsToShare.setImageUrl(null);
            paramsToShare.setImagePath(null);
        }
    }
}
