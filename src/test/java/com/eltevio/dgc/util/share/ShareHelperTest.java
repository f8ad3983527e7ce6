package com.eltevio.dgc.util.share;

import static org.junit.Assert.assertEquals;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void sharingAPostToWeChatIsCountedAndEarnsExperience() throws Exception {
        AppServer.User user = rule.server.addUser("13800000000", "secret", "小明");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", "1");
        LbbsPostViewActivity post = Robolectric.buildActivity(LbbsPostViewActivity.class, intent).setup().get();
        ShareHelper.shareBasic(post, "今天读什么", ShareHelper.buildPostUrl(post, "1"), null, Wechat.NAME, true, true, null);

        waitFor(() -> user.exp > 0);
        assertEquals(1, AppPrefs.getInstance().getWxShare());
    }

    @Test
    public void backingOutOfThePlatformListCancelsTheShare() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShareHelper.shareBasic(activity, "今天读什么", "http://example.invalid/post/1", null, null, true, true, null);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().cancel();
        waitFor(() -> activity.getString(R.string.oc_me_share_cancel).equals(ShadowToast.getTextOfLatestToast()));
    }
}
