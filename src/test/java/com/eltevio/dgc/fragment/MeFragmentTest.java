package com.eltevio.dgc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.AboutAppActivity;
import com.eltevio.dgc.activity.ActsListActivity;
import com.eltevio.dgc.activity.ChangePhoneActivity;
import com.eltevio.dgc.activity.CommListActivity;
import com.eltevio.dgc.activity.HistoryActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.PersonalInfoActivity;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.activity.RegisterActivity;
import com.eltevio.dgc.activity.SettingActivity;
import com.eltevio.dgc.activity.TopicsActivity;
import com.eltevio.dgc.activity.VisitorInfoListActivity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.activity.AddPhotosActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User me;
    AppServer.User other;
    AppServer.Post myPost;
    AppServer.Post othersPost;

    @Before
    public void addUsers() {
        me = rule.server.addUser("13800000000", "secret", "小明");
        other = rule.server.addUser("13900000000", "secret", "小红");
        AppServer.Channel channel = rule.server.addChannel("读书", "一起读书");
        myPost = rule.server.addPost(channel, "小明", "我的帖子", "内容");
        myPost.uid = me.uid;
        othersPost = rule.server.addPost(channel, "小红", "小红的帖子", "内容");
        othersPost.uid = other.uid;
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void logIn(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    private MainActivity meTab() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((android.widget.RadioGroup) main.findViewById(R.id.main_tab_bar)).check(4);
        waitFor(() -> main.findViewById(R.id.me_my_topic_rl) != null);
        return main;
    }

    private static ListAdapter rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.x_list_view);
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aNewUserRegistersWithTheCodeSentToThePhone() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_tv).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.login_phone)).setText("13700000000");
        ((EditText) register.findViewById(R.id.register_name)).setText("小刚");
        ((EditText) register.findViewById(R.id.login_password)).setText("pass");
        register.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "验证码不对".equals(ShadowToast.getTextOfLatestToast()));

        register.findViewById(R.id.register_send_code).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), register.getString(R.string.oc_forget_ensure));
        waitFor(() -> rule.server.smsCode("13700000000") != null);
        ((EditText) register.findViewById(R.id.register_code)).setText(rule.server.smsCode("13700000000"));
        register.findViewById(R.id.login_btn).performClick();
        waitFor(register::isFinishing);
        assertEquals("小刚", AppPrefs.getInstance().getUserName());
        assertEquals(rule.server.user("13700000000").uid, AppPrefs.getInstance().getDeviceUdid());

        // a phone already registered gets no code
        ShadowToast.reset();
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.login_phone)).setText("13800000000");
        again.findViewById(R.id.register_send_code).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRowsOfMeShowTheUsersTopicsFollowsVisitorsAndHistory() throws Exception {
        logIn("13900000000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalMainActivity.class).putExtra("user_id", me.uid);
        Robolectric.buildActivity(PersonalMainActivity.class, open).setup();
        waitFor(() -> me.visitors.containsKey(other.uid));

        logIn("13800000000");
        MainActivity main = meTab();
        assertEquals(main.getString(R.string.oc_me_my_topic), ((TextView) ((ViewGroup) main.findViewById(R.id.me_my_topic_rl)).getChildAt(0)).getText().toString());

        main.findViewById(R.id.me_my_topic_rl).performClick();
        TopicsActivity topics = next(main, TopicsActivity.class);
        waitFor(() -> rows(topics).getCount() == 1);
        assertEquals("我的帖子", ((PostsSimpleInfo) rows(topics).getItem(0)).getSubject());

        main.findViewById(R.id.me_my_visitor_rl).performClick();
        VisitorInfoListActivity visitors = next(main, VisitorInfoListActivity.class);
        waitFor(() -> rows(visitors).getCount() == 1);

        main.findViewById(R.id.me_my_follow_rl).performClick();
        next(main, CommListActivity.class);

        Intent post = new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", othersPost.id);
        LbbsPostViewActivity read = Robolectric.buildActivity(LbbsPostViewActivity.class, post).setup().get();
        waitFor(() -> "小红的帖子".equals(((TextView) read.findViewById(R.id.post_subject)).getText().toString()));
        main.findViewById(R.id.me_my_read_rl).performClick();
        HistoryActivity history = next(main, HistoryActivity.class);
        assertEquals("小红的帖子", ((PostsSimpleInfo) rows(history).getItem(0)).getSubject());
        View readRow = rows(history).getView(0, null, (ListView) history.findViewById(R.id.x_list_view));
        assertEquals("1", ((TextView) readRow.findViewById(R.id.hot_item_read_num_tv)).getText().toString()); // read once

        main.findViewById(R.id.me_about_rl).performClick();
        MoreInfoWebViewActivity about = next(main, MoreInfoWebViewActivity.class);
        AboutAppActivity app = next(about, AboutAppActivity.class);
        assertTrue(((TextView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().startsWith(app.getString(R.string.app_name) + " " + app.getString(R.string.version)));
        for (int i = 0; i < 5; i++) main.findViewById(R.id.me_about_rl).performLongClick();
        next(main, AboutAppActivity.class);
    }

    @Test
    public void aCollectionIsListedAndDeleted() throws Exception {
        othersPost.collectedBy.add(me.uid);
        logIn("13800000000");
        MainActivity main = meTab();
        main.findViewById(R.id.me_my_collect_rl).performClick();
        ActsListActivity acts = next(main, ActsListActivity.class);
        waitFor(() -> rows(acts) != null && rows(acts).getCount() == 1);
        ListView list = (ListView) acts.findViewById(R.id.x_list_view);
        rows(acts).getView(0, null, list).findViewById(R.id.del_acts).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> othersPost.collectedBy.isEmpty() && rows(acts).getCount() == 0);
    }

    @Test
    public void theProfileSetsTheAvatarAndChangesThePhone() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        logIn("13800000000");
        MainActivity main = meTab();
        main.findViewById(R.id.touxiang).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, started).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(((android.widget.ImageView) info.findViewById(R.id.touxiang)).getDrawable() != null); // no avatar yet: the default head

        info.findViewById(R.id.info_avatar_ll).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        AddPhotosActivity photos = Robolectric.buildActivity(AddPhotosActivity.class, pick.intent).setup().get();
        ListView pictureList = (ListView) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        pictureList.performItemClick(null, 0, 0);
        assertEquals(79, shadowOf(photos).getResultCode());
        rule.server.answerNext("/user_save_tx_imgid", 200, ""); // an empty answer is said, and the next try sets the avatar
        shadowOf(info).receiveResult(pick.intent, 79, shadowOf(photos).getResultIntent());
        waitFor(() -> "头像设置失败，服务器返回数据无法解析".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(info).receiveResult(pick.intent, 79, shadowOf(photos).getResultIntent());
        waitFor(() -> !"0".equals(me.imgId) && me.imgId.equals(AppPrefs.getInstance().getUserImgId()));

        info.findViewById(R.id.info_phone_tv).performClick();
        ChangePhoneActivity change = next(info, ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.bind_phone_et)).setText("13600000000");
        change.findViewById(R.id.bind_send_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), change.getString(R.string.oc_forget_ensure));
        waitFor(() -> rule.server.smsCode("13600000000") != null);
        ((EditText) change.findViewById(R.id.bind_code_et)).setText(rule.server.smsCode("13600000000"));
        change.findViewById(R.id.bind_confirm_btn).performClick();
        waitFor(change::isFinishing);
        assertEquals("13600000000", me.phone);
        assertEquals("13600000000", AppPrefs.getInstance().getPhoneNum());
    }

    @Test
    public void aVisitorRowShownAgainForAUserWithoutAPictureShowsNone() throws Exception {
        other.imgId = rule.server.addImage(40, 40);
        me.visitors.put(other.uid, 1L);
        me.visitors.put(rule.server.addUser("13700000000", "secret", "小刚").uid, 2L);
        logIn("13800000000");
        MainActivity main = meTab();
        main.findViewById(R.id.me_my_visitor_rl).performClick();
        VisitorInfoListActivity visitors = next(main, VisitorInfoListActivity.class);
        waitFor(() -> rows(visitors).getCount() == 2);
        ListView list = (ListView) visitors.findViewById(R.id.x_list_view);
        int with = "0".equals(((com.eltevio.dgc.entity.VisitorInfo) rows(visitors).getItem(0)).getTx_id()) ? 1 : 0;
        View row = rows(visitors).getView(with, null, list);
        android.widget.ImageView avatar = (android.widget.ImageView) row.findViewById(R.id.support_user_tx);
        waitFor(() -> avatar.getDrawable() != null); // 小红's picture
        rows(visitors).getView(1 - with, row, list); // the row scrolled away and back as 小刚's
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        org.junit.Assert.assertNull(avatar.getDrawable());
    }

    @Test
    public void aReadHistoryKeptBeforeAPostGainedFieldsListsTheOldAndTheNewPostRead() throws Exception {
        logIn("13800000000");
        // the table as an earlier version made it, with fewer columns than a post has now
        android.database.sqlite.SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("dgc_" + me.uid + ".db", 0, null);
        old.execSQL("CREATE TABLE PostsSimpleInfo (post_id PRIMARY KEY, uid, subject)");
        old.execSQL("INSERT INTO PostsSimpleInfo VALUES ('1', '" + other.uid + "', '旧帖')");
        old.close();
        Intent post = new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", othersPost.id);
        LbbsPostViewActivity read = Robolectric.buildActivity(LbbsPostViewActivity.class, post).setup().get();
        waitFor(() -> "小红的帖子".equals(((TextView) read.findViewById(R.id.post_subject)).getText().toString()));
        MainActivity main = meTab();
        main.findViewById(R.id.me_my_read_rl).performClick();
        HistoryActivity history = next(main, HistoryActivity.class);
        assertEquals(2, rows(history).getCount());
        assertEquals("小红的帖子", ((PostsSimpleInfo) rows(history).getItem(0)).getSubject());
        assertEquals("旧帖", ((PostsSimpleInfo) rows(history).getItem(1)).getSubject());
    }

    @Test
    public void aLikeAnsweredWithNothingIsSaidAndTheNextTapLikes() throws Exception {
        logIn("13800000000");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)); // the network is known
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalMainActivity.class).putExtra("user_id", other.uid);
        PersonalMainActivity user = Robolectric.buildActivity(PersonalMainActivity.class, open).setup().get();
        waitFor(() -> rows(user).getCount() == 1);
        View row = rows(user).getView(0, null, (ListView) user.findViewById(R.id.x_list_view));
        rule.server.answerNext("/bbs_praise_add", 200, "");
        row.findViewById(R.id.hot_item_good_ll).performClick();
        waitFor(() -> user.getString(R.string.oc_json_error).equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.hot_item_good_ll).performClick();
        waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.hot_item_good)).getText().toString()));
        assertTrue(othersPost.praisedBy.contains(me.uid));
    }

    @Test
    public void anEmptyPageOfTheTopicsIsSaidInTheList() throws Exception {
        logIn("13800000000");
        MainActivity main = meTab();
        rule.server.answerNext("/user_topics", 200, "");
        main.findViewById(R.id.me_my_topic_rl).performClick();
        TopicsActivity topics = next(main, TopicsActivity.class);
        ListView list = (ListView) topics.findViewById(R.id.x_list_view);
        waitFor(() -> rule.server.requests().contains("/user_topics"));
        waitFor(() -> topics.getString(R.string.oc_json_error).equals(((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString()));
    }

    @Test
    public void anotherUsersPageOpensFromAPost() throws Exception {
        logIn("13800000000");
        Intent post = new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", othersPost.id);
        LbbsPostViewActivity page = Robolectric.buildActivity(LbbsPostViewActivity.class, post).setup().get();
        waitFor(() -> "小红".equals(((TextView) page.findViewById(R.id.post_user_name)).getText().toString()));
        page.findViewById(R.id.post_user_name).performClick();
        PersonalMainActivity user = next(page, PersonalMainActivity.class);
        waitFor(() -> "小红".equals(((TextView) user.findViewById(R.id.personal_name_tv)).getText().toString()));
        waitFor(() -> rows(user).getCount() == 1);
        assertTrue(other.visitors.containsKey(me.uid));
        assertEquals(View.GONE, user.findViewById(R.id.personal_mute_btn).getVisibility());
    }

    @Test
    public void theAppIsSharedFromSettingsToThePlatformPicked() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_share_rl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> settings.getString(R.string.oc_me_share_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppPrefs.getInstance().getWxShare());
        assertFalse(settings.isFinishing());
    }
}
