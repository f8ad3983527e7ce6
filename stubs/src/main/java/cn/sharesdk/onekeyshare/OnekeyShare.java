// Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare), which no registry serves.
// show() shares to the platform set with setPlatform: the customizer shapes the parameters and the
// callback hears that the share completed. With no platform chosen it shows the platforms in a plain
// list and shares to the one picked; backing out of the list cancels. Nothing is sent anywhere.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;
	private String platform;

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
	}

	public void setTitle(String title) { params.put("title", title); }
	public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
	public void setText(String text) { params.put("text", text); }
	public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
	public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
	public void setUrl(String url) { params.put("url", url); }
	public void setComment(String comment) { params.put("comment", comment); }
	public void setSite(String site) { params.put("site", site); }
	public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
	public void setVenueName(String venueName) { params.put("venueName", venueName); }
	public void setVenueDescription(String venueDescription) { params.put("venueDescription", venueDescription); }
	public void setSilent(boolean silent) { params.put("silent", silent); }

	private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME};

	public void show(Context context) {
		Platform target = platformNamed(platform);
		if (target == null) {
			new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					share(platformNamed(PLATFORMS[which]));
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (callback != null) callback.onCancel(null, Platform.ACTION_SHARE);
				}
			}).show();
			return;
		}
		share(target);
	}

	private void share(Platform target) {
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setImagePath((String) params.get("imagePath"));
		shareParams.setImageUrl((String) params.get("imageUrl"));
		if (customizeCallback != null) customizeCallback.onShare(target, shareParams);
		HashMap<String, Object> result = new HashMap<String, Object>(params);
		result.put("shareType", shareParams.shareType);
		if (callback != null) callback.onComplete(target, Platform.ACTION_SHARE, result);
	}

	private static Platform platformNamed(String name) {
		if (Wechat.NAME.equals(name)) return new Wechat();
		if (WechatMoments.NAME.equals(name)) return new WechatMoments();
		if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
		if (QQ.NAME.equals(name)) return new QQ();
		if (QZone.NAME.equals(name)) return new QZone();
		return null;
	}
}
