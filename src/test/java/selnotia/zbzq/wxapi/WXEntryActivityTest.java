package selnotia.zbzq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import selnotia.zbzq.R;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void showsTheExtInfoThatWeChatSends() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_SHOW)
				.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "post:42");
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

		assertEquals("post:42", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("校内", activity.getString(R.string.app_name));
	}
}
