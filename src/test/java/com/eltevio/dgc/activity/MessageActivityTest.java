package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.wallet.WalletTipsActivity;
import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.entity.TrendsInfo;
import com.eltevio.dgc.entity.event.ChatMsgEvent;
import com.eltevio.dgc.util.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User me;
    AppServer.User other;
    AppServer.Post myPost;

    @Before
    public void addNews() {
        me = rule.server.addUser("13800000000", "secret", "小明");
        other = rule.server.addUser("13900000000", "secret", "小红");
        AppServer.Channel channel = rule.server.addChannel("读书", "一起读书");
        myPost = rule.server.addPost(channel, "小明", "今天读什么", "推荐一本书");
        myPost.uid = me.uid;
        rule.server.addReply(myPost, other.uid, "小红", "读三体");
        rule.server.addChat(me, other, "周末一起去图书馆吗", 2);
    }

    private MainActivity startLoggedIn() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
        ((android.widget.RadioGroup) main.findViewById(R.id.main_tab_bar)).check(4);
        waitFor(() -> main.findViewById(R.id.me_my_chat_ll) != null);
        return main;
    }

    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static ListAdapter rows(Activity activity, int listId) {
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(listId)).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theChatRowOfMeShowsTheChatsAndARowOpensTheOtherUser() throws Exception {
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.me_my_chat_ll).performClick();
        MessageActivity messages = open(main, MessageActivity.class);
        waitFor(() -> rows(messages, R.id.message_xlv).getCount() == 1);
        ChatMsgEntity chat = (ChatMsgEntity) rows(messages, R.id.message_xlv).getItem(0);
        assertEquals("周末一起去图书馆吗", chat.getMsg());
        ListView list = (ListView) messages.findViewById(R.id.message_xlv);
        assertEquals("2", ((TextView) rows(messages, R.id.message_xlv).getView(0, null, list).findViewById(R.id.msg_new)).getText().toString());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent user = shadowOf(messages).getNextStartedActivity();
        assertEquals(PersonalMainActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(other.uid, user.getStringExtra("uid"));

        // a new message is told in the status bar
        EventBus.getDefault().post(new ChatMsgEvent());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(88887));
    }

    @Test
    public void theDynamicRowShowsTheRepliesToMyPostsAndOpensThePost() throws Exception {
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.me_my_dynamic_rl).performClick();
        MessageDynamicActivity dynamic = open(main, MessageDynamicActivity.class);
        assertEquals(1, AppPrefs.getInstance().getReplyFlag());
        ListView list = (ListView) dynamic.findViewById(R.id.section_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TrendsInfo reply = (TrendsInfo) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("读三体", reply.getMsg());

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent post = shadowOf(dynamic).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(myPost.id, post.getStringExtra("post_id"));
    }

    @Test
    public void theMessageCentreHeadOpensTheLikesAndTheWalletMessages() throws Exception {
        rule.server.addWalletTip(me, "充值成功", "你的余额已到账");
        rule.server.addWalletTip(me, "提现成功", "已转到你的账户");
        myPost.praisedBy.add(other.uid);
        myPost.praisedAt.put(other.uid, 1L);
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.me_my_chat_ll).performClick();
        MessageActivity messages = open(main, MessageActivity.class);

        messages.findViewById(R.id.message_praise_ll).performClick();
        MessageDynamicActivity likes = open(messages, MessageDynamicActivity.class);
        ListView list = (ListView) likes.findViewById(R.id.section_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("小红", ((TrendsInfo) list.getAdapter().getItem(list.getHeaderViewsCount())).getUser_name());

        messages.findViewById(R.id.message_cardbag_ll).performClick();
        WalletTipsActivity tips = open(messages, WalletTipsActivity.class);
        waitFor(() -> rows(tips, R.id.x_list_view).getCount() == 2);
        ListView tipList = (ListView) tips.findViewById(R.id.x_list_view);
        rows(tips, R.id.x_list_view).getView(0, null, tipList).performLongClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), tips.getString(R.string.oc_delete));
        waitFor(() -> rule.server.walletTips(me).size() == 1 && rows(tips, R.id.x_list_view).getCount() == 1);
    }

    @Test
    public void aChatRowShownAgainForAUserWithoutAPictureShowsNone() throws Exception {
        other.imgId = rule.server.addImage(40, 40);
        rule.server.addChat(me, rule.server.addUser("13700000000", "secret", "小刚"), "明天见", 0);
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.me_my_chat_ll).performClick();
        MessageActivity messages = open(main, MessageActivity.class);
        waitFor(() -> rows(messages, R.id.message_xlv).getCount() == 2);
        ListView list = (ListView) messages.findViewById(R.id.message_xlv);
        int with = "0".equals(((ChatMsgEntity) rows(messages, R.id.message_xlv).getItem(0)).getTx_id()) ? 1 : 0;
        android.view.View row = rows(messages, R.id.message_xlv).getView(with, null, list);
        android.widget.ImageView avatar = (android.widget.ImageView) row.findViewById(R.id.imageView_item);
        waitFor(() -> avatar.getDrawable() != null); // 小红's picture
        rows(messages, R.id.message_xlv).getView(1 - with, row, list); // the row scrolled away and back as 小刚's
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        org.junit.Assert.assertNull(avatar.getDrawable());
    }

    @Test
    public void aReplyWithTwoPicturesKeepsItsTextBetweenThem() throws Exception {
        rule.server.addReply(myPost, other.uid, "小红", "封面[img:101]和封底[img:102]都好看");
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.me_my_dynamic_rl).performClick();
        MessageDynamicActivity dynamic = open(main, MessageDynamicActivity.class);
        ListView list = (ListView) dynamic.findViewById(R.id.section_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 2);
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + 2; i++) {
            if (((TrendsInfo) list.getAdapter().getItem(i)).getMsg().startsWith("封面")) {
                TextView content = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.trends_content);
                assertEquals("封面[图片]和封底[图片]都好看", content.getText().toString());
                return;
            }
        }
        throw new AssertionError("no reply with pictures");
    }

    @Test
    public void anEmptyOrBrokenPageOfTheChatsIsSaidInTheList() throws Exception {
        MainActivity main = startLoggedIn();
        for (String body : new String[]{"", "{broken"}) {
            rule.server.answerNext("/sns_user_msgs", 200, body);
            main.findViewById(R.id.me_my_chat_ll).performClick();
            MessageActivity messages = open(main, MessageActivity.class);
            ListView list = (ListView) messages.findViewById(R.id.message_xlv);
            waitFor(() -> messages.getString(R.string.oc_json_error).equals(
                    ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString()));
        }
    }

    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
