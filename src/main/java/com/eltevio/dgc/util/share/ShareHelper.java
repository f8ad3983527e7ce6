/*
 * Builds post links and sets up a OnekeyShare dialog for a title, link, text and image. shareBasic
 * and shareWithWebView fill preset arguments into shareFull. shareFull initialises the SDK, picks
 * a ShareCallback, sets the content and per-platform tweaks, and shows the dialog only when asked.
 */
package com.eltevio.dgc.util.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.superlink.SuperLinkWebView;

import selnotia.zbzq.R;

public class ShareHelper {
    public static String buildPostUrl(Context context, String postId) {
        String host = "cs.forum.example";
        return "http://" + host + "/app/" + context.getString(R.string.ant_app_en_id) + "/post/" + postId;
    }

    public static void shareBasic(Context context, String title, String url, String img,
                                  String platName, boolean isAddHotPoint, boolean isShowGui, String imgPath) {
        // The url doubles as the share text, and the isAddHotPoint argument is replaced by true.
        shareFull(context, title, url, url, img,
                platName, true, isShowGui, imgPath, null, null);
    }

    public static void shareWithWebView(Context context, String title, String url, String shareText,
                                        String img, String imgPath,
                                        SuperLinkWebView superLinkWebView, String key) {
        // No fixed platform, and the dialog is always shown, so the user picks where to share.
        shareFull(context, title, url, shareText, img,
                null, true, true, imgPath, superLinkWebView, key);
    }

    public static void shareFull(Context context, String title, String url, String shareText,
                                 String img, String platName, boolean isAddHotPoint, boolean isShowGui,
                                 String imgPath,
                                 SuperLinkWebView superLinkWebView, String key) {
        // The SDK is initialised on every call with the key from resources, before any OnekeyShare
        // setup.
        ShareSDK.initSDK(context, context.getResources().getString(R.string.shard_sdk_key));
        OnekeyShare oks = new OnekeyShare();

        // Results go to JavaScript only when both the view and the key are given; otherwise the
        // toast handler is used.
        if (superLinkWebView != null && key != null) {
            oks.setCallback(new ShareCallback(superLinkWebView, key));
        } else {
            oks.setCallback(new ShareCallback(context));
        }

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        String comment = shareText + String.format(context.getString(R.string.oc_posts_details_share_from), context.getString(R.string.app_name));

        // The plain share text is set here, while the longer comment built above goes to
        // setComment.
        oks.setText(shareText);

        // imagePath是图片的本地路径
        if (imgPath != null) {
            // A local image path takes precedence; a remote image URL is built only when there is
            // none.
            oks.setImagePath(imgPath);
        } else {
            // Without an image id the app logo id is used, and the URL asks for a 500 by 500
            // image.
            String logoUrl = img != null ? img : context.getString(R.string.app_logo_id);
            oks.setImageUrl(ImageUrls.getUrl(context, R.string.comm_cut_img_url,
                    logoUrl, 500, 500));
        }
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment(comment);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // venueName是分享社区名称
        oks.setVenueName(context.getString(R.string.app_name));
        // venueDescription是分享社区描述
        oks.setVenueDescription(context.getString(R.string.app_desc));

        // 是否直接分享（true则直接分享）
        oks.setSilent(true);

        // 设置分享平台
        if (platName != null) {
            // A given platName fixes the target platform.
            oks.setPlatform(platName);
        }

        // The per-platform tweaks get the same local path, so WeChat sends an image-only share
        // when that path is set.
        oks.setShareContentCustomizeCallback(new ShareContentCallback(imgPath));

        Bitmap moreIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_more);
        // Adds a more-platforms entry whose click opens the system chooser with the same text and
        // image.
        oks.setCustomerLogo(moreIcon, moreIcon, context.getString(R.string.oc_me_more_platform), new ShareClickListener(imgPath, context, shareText));

        // With isShowGui false the dialog is configured but never shown, so nothing is shared.
        if (isShowGui) {
            oks.show(context);
        }
    }
}
