/*
 * Adjusts the share parameters per platform just before the SDK sends them. WeChat and WeChat
 * Moments send the local image as an image-only share when a path was given. Sina Weibo has both
 * image fields cleared, so it shares without a picture.
 */
package com.eltevio.dgc.util.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

final class ShareContentCallback implements ShareContentCustomizeCallback {

    final String imagePath;

    ShareContentCallback(String imagePath) {
        this.imagePath = imagePath;
    }

    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // With a null path these platforms keep the parameters the SDK already built.
        if (platform.getName().equals(WechatMoments.NAME)) {
            if (imagePath != null) {
                paramsToShare.setShareType(Platform.SHARE_IMAGE);
                paramsToShare.setImagePath(imagePath);
            }
        }

        if (platform.getName().equals(Wechat.NAME)) {
            if (imagePath != null) {
                paramsToShare.setShareType(Platform.SHARE_IMAGE);
                paramsToShare.setImagePath(imagePath);
            }
        }

        if (platform.getName().equals(SinaWeibo.NAME)) {
            paramsToShare.setImageUrl(null);
            paramsToShare.setImagePath(null);
        }
    }
}
