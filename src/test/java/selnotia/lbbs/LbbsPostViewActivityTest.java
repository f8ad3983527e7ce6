package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.BaiduMapOverlayActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LbbsPostViewActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User user;
    AppServer.Post post;
    AppServer.Reply firstReply;

    @Before
    public void addPostWithReplies() {
        user = rule.server.addUser("13800000000", "secret", "小明");
        AppServer.Channel channel = rule.server.addChannel("读书", "一起读书");
        post = rule.server.addPost(channel, "小红", "今天读什么", "推荐一本书");
        post.imgIds.add(rule.server.addImage(400, 300));
        post.address = "图书馆";
        post.lat = 30.5;
        post.lng = 114.3;
        firstReply = rule.server.addReply(post, user.uid, "小明", "第一条回复");
        for (int i = 2; i <= 12; i++) rule.server.addReply(post, post.uid, "小红", "回复" + i);
        for (int i = 1; i <= 3; i++) rule.server.addSubReply(firstReply, post.uid, "小红", "楼中楼" + i);
    }

    private static void logIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    private LbbsPostViewActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", post.id);
        LbbsPostViewActivity page = Robolectric.buildActivity(LbbsPostViewActivity.class, intent).setup().get();
        waitFor(() -> page.replies.size() == 10);
        return page;
    }

    private static View row(LbbsPostViewActivity page, int position) {
        return page.replyAdapter.getView(position, null, page.listView);
    }

    private static void chooseFromMenu(LbbsPostViewActivity page, int item) {
        page.titleLayout.getRightExpandLL().performClick();
        String name = page.getResources().getStringArray(R.array.oc_posts_details_menu)[item];
        ListView menu = (ListView) page.morePopup.getContentView().findViewById(R.id.pop_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((com.eltevio.dgc.entity.ItemEntity) menu.getAdapter().getItem(i)).getItemName())) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    private static List<String> menuItems(LbbsPostViewActivity page) {
        page.titleLayout.getRightExpandLL().performClick();
        ListAdapter items = ((ListView) page.morePopup.getContentView().findViewById(R.id.pop_list_view)).getAdapter();
        String[] names = new String[items.getCount()];
        for (int i = 0; i < names.length; i++) names[i] = ((com.eltevio.dgc.entity.ItemEntity) items.getItem(i)).getItemName();
        page.morePopup.dismiss();
        return Arrays.asList(names);
    }

    @Test
    public void aFeedRowOpensThePostWithItsRepliesPageByPage() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView feed = (ListView) main.findViewById(R.id.x_list_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
        View feedRow = feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed);
        assertEquals("15", ((TextView) feedRow.findViewById(R.id.hot_item_comment_tv)).getText().toString()); // 12 floors, 3 sub-replies
        feedRow.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), opened.getComponent().getClassName());

        LbbsPostViewActivity page = Robolectric.buildActivity(LbbsPostViewActivity.class, opened).setup().get();
        waitFor(() -> page.replies.size() == 10);
        assertEquals("今天读什么", ((TextView) page.findViewById(R.id.post_subject)).getText().toString());
        assertEquals("推荐一本书", ((TextView) page.findViewById(R.id.post_content)).getText().toString());
        assertEquals("读书", ((TextView) page.findViewById(R.id.post_kind_name)).getText().toString());
        // the post's picture, as the server serves it
        ViewGroup pictures = (ViewGroup) page.findViewById(R.id.post_images);
        waitFor(() -> pictures.getChildCount() == 1 && ((ImageView) pictures.getChildAt(0)).getDrawable() != null
                && ((ImageView) pictures.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        View first = row(page, 0);
        assertEquals("第一条回复", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals("1" + page.getString(R.string.oc_posts_details_layer), ((TextView) first.findViewById(R.id.layer)).getText().toString());
        // three sub-replies: the first two show, the rest behind "more"
        assertEquals(2, page.replies.get(0).subAdapter.getCount());

        ListAdapter all = page.listView.getAdapter();
        TextView loadMore = (TextView) all.getView(all.getCount() - 1, null, page.listView).findViewById(R.id.more_sub_text);
        loadMore.performClick();
        waitFor(() -> page.replies.size() == 12);
        assertEquals(View.GONE, loadMore.getVisibility());

        page.findViewById(R.id.post_reply_order).performClick();
        waitFor(() -> page.replies.size() == 10 && page.replies.get(0).layer == 12);
    }

    @Test
    public void likingThePostWaitsForTheFirstTapAndUnlikesOnTheNext() throws Exception {
        LbbsPostViewActivity page = open();
        page.findViewById(R.id.post_zan_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        logIn();
        page.findViewById(R.id.post_zan_layout).performClick();
        page.findViewById(R.id.post_zan_layout).performClick();
        assertEquals(page.getString(R.string.oc_posts_details_zan_limit_toast), ShadowToast.getTextOfLatestToast());
        waitFor(() -> page.canPraise);
        assertTrue(post.praisedBy.contains(user.uid));
        assertEquals("1", ((TextView) page.findViewById(R.id.post_zan_count)).getText().toString());

        page.findViewById(R.id.post_zan_layout).performClick();
        waitFor(() -> page.canPraise && post.praisedBy.isEmpty());
        assertEquals("0", ((TextView) page.findViewById(R.id.post_zan_count)).getText().toString());
    }

    @Test
    public void aReplyIsLikedAndReportedWithAReason() throws Exception {
        logIn();
        LbbsPostViewActivity page = open();
        View second = row(page, 1);
        second.findViewById(R.id.post_zan_ly).performClick();
        waitFor(() -> page.replies.get(1).praised);
        assertEquals(1, post.replies.get(1).praisedBy.size());
        assertEquals("1", ((TextView) second.findViewById(R.id.reply_zan_text)).getText().toString());

        second.findViewById(R.id.lbbs_post_img).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.hot_more_pop_warning_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> page.replies.get(1).reported);
        assertEquals("广告", post.replies.get(1).reports.get(user.uid));
        assertEquals(page.getString(R.string.oc_is_report), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingAndUncollectingFromTheMenu() throws Exception {
        logIn();
        LbbsPostViewActivity page = open();
        waitFor(() -> page.collectMap.containsKey(post.id));
        chooseFromMenu(page, 3);
        waitFor(() -> post.collectedBy.contains(user.uid) && page.post.collected);
        chooseFromMenu(page, 3);
        waitFor(() -> post.collectedBy.isEmpty() && !page.post.collected);
        assertEquals(page.getString(R.string.oc_posts_details_un_collect_success_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAReplyASubReplyAndThePost() throws Exception {
        post.uid = user.uid;
        rule.server.addSubReply(firstReply, user.uid, "小明", "我的楼中楼");
        logIn();
        LbbsPostViewActivity page = open();

        row(page, 1).findViewById(R.id.lbbs_post_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.post_more_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> post.replies.size() == 11 && page.replies.size() == 9);

        BbsKindAdapter subs = new BbsKindAdapter(page, page.replies.get(0).subReplies);
        assertEquals(View.GONE, subs.getView(0, null, page.listView).findViewById(R.id.del_text).getVisibility());
        subs.getView(3, null, page.listView).findViewById(R.id.del_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> firstReply.subs.size() == 3 && subs.getCount() == 3);

        chooseFromMenu(page, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertFalse(rule.server.post(post.id) != null);
    }

    @Test
    public void aManagerTopsFlagsAndRecommendsThePostAndOthersSeeNoSuchItems() throws Exception {
        rule.server.addChannel("美食", "校园里的吃").admins.add(user.uid); // a manager of another channel
        logIn();
        LbbsPostViewActivity page = open();
        assertFalse(menuItems(page).contains(page.getResources().getStringArray(R.array.oc_posts_details_menu)[7]));

        user.pm = -2;
        logIn();
        chooseFromMenu(page, 7);
        waitFor(() -> post.top == 1 && page.topFlag == 1);
        chooseFromMenu(page, 8);
        waitFor(() -> (post.flag & 1) != 0 && !page.canRecommend);
        chooseFromMenu(page, 10);
        waitFor(() -> (post.flag & 2) != 0);
        chooseFromMenu(page, 11);
        waitFor(() -> (post.flag & 4) != 0);
        chooseFromMenu(page, 9);
        waitFor(() -> post.recommended && page.recommended);
        chooseFromMenu(page, 9);
        waitFor(() -> !post.recommended && !page.recommended);
    }

    @Test
    public void sharingToWeChatIsCountedAndEarnsExperience() throws Exception {
        logIn();
        LbbsPostViewActivity page = open();
        page.findViewById(R.id.post_share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_wechat).performClick();
        waitFor(() -> user.exp > 0);
        assertEquals(1, AppPrefs.getInstance().getWxShare());
    }

    @Test
    public void theHeaderOpensTheAuthorTheChannelAndThePlace() throws Exception {
        LbbsPostViewActivity page = open();
        page.findViewById(R.id.post_user_name).performClick();
        Intent author = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalMainActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(post.uid, author.getStringExtra("user_id"));

        page.findViewById(R.id.post_kind_name).performClick();
        Intent channel = shadowOf(page).getNextStartedActivity();
        assertEquals(SectionMainActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(post.channelId, channel.getStringExtra("kind_id"));

        page.findViewById(R.id.post_address).performClick();
        Intent place = shadowOf(page).getNextStartedActivity();
        Activity map = Robolectric.buildActivity(BaiduMapOverlayActivity.class, place).setup().get();
        String shown = ((TextView) ((android.view.ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.startsWith("图书馆") && shown.contains("30.5") && shown.contains("114.3"));
        assertEquals(30.5, place.getDoubleExtra("gps_lat", 0), 0.0001);
        assertEquals(114.3, place.getDoubleExtra("gps_lng", 0), 0.0001);
    }

    @Test
    public void aPostLinkInTheTextOpensThatPost() throws Exception {
        AppServer.Post other = rule.server.addPost(rule.server.channels().get(0), "小红", "另一帖", "内容");
        post.content = "看看 cs://话说/" + other.id + "/另一帖 吧";
        LbbsPostViewActivity page = open();
        TextView content = (TextView) page.findViewById(R.id.post_content);
        for (android.text.style.ClickableSpan link : ((android.text.Spanned) content.getText()).getSpans(0, content.length(), android.text.style.ClickableSpan.class)) {
            if (!(link instanceof android.text.style.URLSpan)) link.onClick(content); // the app's link, not the web address that auto-link sees
        }
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(other.id, opened.getStringExtra("post_id"));
    }

    @Test
    public void aReplyLikeAnsweredWithNothingIsSaidAndTheNextTapLikes() throws Exception {
        logIn();
        LbbsPostViewActivity page = open();
        View second = row(page, 1);
        rule.server.answerNext("/bbs_praise_add", 200, "");
        second.findViewById(R.id.post_zan_ly).performClick();
        waitFor(() -> page.getString(R.string.oc_json_error).equals(ShadowToast.getTextOfLatestToast()));
        second.findViewById(R.id.post_zan_ly).performClick();
        waitFor(() -> page.replies.get(1).praised);
        assertEquals(1, post.replies.get(1).praisedBy.size());
    }

    @Test
    public void aPictureInTheTextIsAskedForAgainAfterAFailure() throws Exception {
        selnotia.clickable.CsManager.imageManager = null; // the pictures that earlier tests' pages kept go
        post.content = "看图[img:" + rule.server.addImage(400, 300) + "]";
        rule.server.answerNext("/comm/cut_img", 500, "busy");
        TextView content = (TextView) open().findViewById(R.id.post_content);
        waitFor(() -> pictureWidth(content) == 400); // shown again once laid out, the picture is asked for again
    }

    /** The width of the picture shown in the text, or -1. */
    private static int pictureWidth(TextView text) {
        android.text.style.ImageSpan[] shown = ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.ImageSpan.class);
        return shown.length == 1 ? ((android.graphics.drawable.BitmapDrawable) shown[0].getDrawable()).getBitmap().getWidth() : -1;
    }
}
