// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils), which no registry serves.
// WeChat is not here: the intent that starts it carries the request, as the extras below, and the
// activity hands it to the app's overrides, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	public static final String EXTRA_REQUEST = "wx_request";
	public static final String REQUEST_GET = "get";
	public static final String REQUEST_SHOW = "show";
	public static final String EXTRA_EXT_INFO = "wx_ext_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String request = getIntent().getStringExtra(EXTRA_REQUEST);
		String extInfo = getIntent().getStringExtra(EXTRA_EXT_INFO);
		WXMediaMessage msg = new WXMediaMessage(extInfo == null ? null : new WXAppExtendObject(extInfo));
		if (REQUEST_GET.equals(request)) {
			onGetMessageFromWXReq(msg);
		} else if (REQUEST_SHOW.equals(request)) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
