package com.eltevio.dgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.ixmerel.tools.widget.listview.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.Channel channel;

    @Before
    public void addPosts() {
        channel = rule.server.addChannel("读书", "一起读书");
        for (int i = 1; i <= 12; i++) {
            rule.server.addPost(channel, "小明", "帖子" + i, "内容" + i);
        }
    }

    private MainActivity start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static ListAdapter rows(XListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String subject(XListView list, int row) {
        return ((PostsSimpleInfo) rows(list).getItem(row)).getSubject();
    }

    @Test
    public void homeTabShowsThePostsAndPagesThroughThem() throws Exception {
        MainActivity activity = start();
        final XListView list = (XListView) activity.findViewById(R.id.x_list_view);
        waitFor(() -> rows(list).getCount() == 10);
        assertEquals("帖子12", subject(list, 0));

        // load more: the footer asks for the next page
        HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
        all.getView(all.getCount() - 1, null, list).performClick();
        waitFor(() -> rows(list).getCount() == 12);
        assertEquals("帖子1", subject(list, 11));

        // pull to refresh: the first page again, with what was posted since
        rule.server.addPost(channel, "小红", "新帖", "刚发的");
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        waitFor(() -> "新帖".equals(subject(list, 0)));
        assertEquals(10, rows(list).getCount());
    }

    private static void logIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void followingAPostsChannelFromItsRowIsStoredByTheServer() throws Exception {
        AppServer.User user = rule.server.addUser("13800000000", "secret", "小明");
        MainActivity activity = start();
        final XListView list = (XListView) activity.findViewById(R.id.x_list_view);
        waitFor(() -> rows(list).getCount() == 10);
        logIn("13800000000", "secret");

        android.view.View row = rows(list).getView(0, null, list);
        TextView followText = (TextView) row.findViewById(R.id.gz_text);
        assertEquals(activity.getString(R.string.oc_un_focus_btn_name), followText.getText().toString());
        row.findViewById(R.id.gz_text_rl).performClick();
        waitFor(() -> channel.followers.contains(user.uid));
        assertEquals(activity.getString(R.string.oc_focus_btn_name), followText.getText().toString());
    }

    @Test
    public void channelTabListsTheFollowedChannelsThenTheFeaturedOnes() throws Exception {
        AppServer.User user = rule.server.addUser("13800000000", "secret", "小明");
        rule.server.addChannel("美食", "校园里的吃").kStatus = 2; // a channel of pictures
        MainActivity activity = start();
        ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(2);
        waitFor(() -> activity.findViewById(R.id.section_list_view) != null);
        assertEquals(activity.getString(R.string.xn_channel_hint_two_string),
                ((TextView) activity.findViewById(R.id.empty_hint_tv)).getText().toString());

        // the tab 精选频道 above the channel pages: the classes beside their channels, shown before the login
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.channel_top_tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        final XListView[] featured = new XListView[1];
        waitFor(() -> {
            featured[0] = (XListView) activity.tabs.get(1).getView().findViewById(R.id.posts_collection_lv);
            return featured[0] != null && rows(featured[0]).getCount() == 2;
        });
        assertEquals(android.view.View.VISIBLE, activity.tabs.get(1).getView().findViewById(R.id.channel_class_layout).getVisibility());
        android.view.View row = rows(featured[0]).getView(0, null, featured[0]);
        featured[0].performItemClick(null, 1 + featured[0].getHeaderViewsCount(), 1);
        android.content.Intent picture = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        XListView pictures = (XListView) Robolectric.buildActivity(com.eltevio.dgc.activity.SectionMainActivity.class, picture)
                .setup().get().findViewById(R.id.section_list_view);
        waitFor(() -> pictures.getAdapter() != null);
        assertTrue(rows(pictures) instanceof com.eltevio.dgc.adapter.WaterfallFlowAdapter);
        // nobody logged in: 关注 asks for the login
        row.findViewById(R.id.channel_gz_ly).performClick();
        assertEquals(LoginActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn("13800000000", "secret");
        row.findViewById(R.id.channel_gz_ly).performClick();
        waitFor(() -> channel.followers.contains(user.uid));

        tabs.getChildAt(0).performClick();
        XListView followed = (XListView) activity.findViewById(R.id.section_list_view);
        waitFor(() -> rows(followed).getCount() == 1);
        assertEquals("读书", ((com.eltevio.dgc.entity.PindaoInfo) rows(followed).getItem(0)).getTitle());
        rows(followed).getView(0, null, followed).findViewById(R.id.section_channel_item_ll).performClick();
        assertEquals(channel.id, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("kind_id"));
    }

    @Test
    public void emptyAnswersToTheHomeFeedItsSlidesAndTheChannelClassesAreSaid() throws Exception {
        rule.server.answerNext("/xn_tab_recommend", 200, "");
        rule.server.answerNext("/huashuo_main_tj_post", 200, "");
        rule.server.answerNext("/xn_featured_channel", 200, "");
        MainActivity activity = start();
        String error = activity.getString(R.string.oc_json_error);
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("hots:" + error) && org.robolectric.shadows.ShadowToast.showedToast("slides:" + error));
        ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(2);
        waitFor(() -> activity.findViewById(R.id.section_list_view) != null);
        ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.channel_top_tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(error));
    }

    @Test
    public void discoverTabShowsTheServersWebPageUnderItsOwnTitleBar() throws Exception {
        MainActivity activity = start();
        ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(3);
        waitFor(() -> activity.findViewById(R.id.webView_fl) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.webView_fl)).getChildCount() == 1);
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) activity.findViewById(R.id.webView_fl)).getChildAt(0);
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl()
                .startsWith(rule.server.getBaseUrl() + activity.getString(R.string.super_link_home_url)));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.custom_title_layout).getVisibility());
    }

    /** The texts of the TextViews under the view (of that id, or all with 0), in the order they stand. */
    static java.util.List<String> texts(android.view.View view, int id) {
        java.util.List<String> found = new java.util.ArrayList<String>();
        if (view instanceof TextView && (id == 0 || view.getId() == id)) found.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(texts(group.getChildAt(i), id));
        }
        return found;
    }

    @Test
    public void titleBarFollowsTheTabsAndItsPostButtonAsksForALoginFirst() throws Exception {
        rule.server.addUser("13800000000", "secret", "小明");
        MainActivity activity = start();
        com.eltevio.dgc.widget.custom.OCTitleLayout title = activity.titleLayout;
        assertTrue(texts(title, 0).contains(activity.getString(R.string.app_name)));
        assertTrue(texts(title, R.id.right_tv_two).contains(activity.getString(R.string.oc_compose_new_post))); // the post button's word
        title.findViewById(R.id.right_iv_two).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.eltevio.dgc.widget.LoginDialog);
        logIn("13800000000", "secret");
        title.findViewById(R.id.right_iv_two).performClick();
        assertEquals(com.eltevio.dgc.activity.PostedNewActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the Me tab: its name, no back button; its menu button only for a logged-in user
        ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(4);
        assertTrue(texts(title, 0).contains(activity.getString(R.string.oc_me_)));
        assertEquals(android.view.View.GONE, title.getLeftExpandRL().getVisibility());
        assertEquals(android.view.View.VISIBLE, title.getRightExpandLL().getVisibility());
        assertTrue(texts(title, R.id.right_tv_two).contains(activity.getString(R.string.oc_posts_details_more)));
    }

    @Test
    public void meTabShowsTheUserFromTheServerAndItsMenuLogsOut() throws Exception {
        AppServer.User user = rule.server.addUser("13800000000", "secret", "小明");
        user.exp = 42;
        MainActivity activity = start();
        ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(4);
        waitFor(() -> activity.findViewById(R.id.me_nick) != null);
        assertEquals(activity.getString(R.string.oc_me_un_login_hint_one), ((TextView) activity.findViewById(R.id.me_nick)).getText().toString());
        logIn("13800000000", "secret");
        waitFor(() -> rule.server.requests().contains("/get_user_info"));
        waitFor(() -> "42".equals(((TextView) activity.findViewById(R.id.me_dj_exp)).getText().toString()));
        assertEquals("小明", ((TextView) activity.findViewById(R.id.me_nick)).getText().toString());
        assertEquals(String.format(activity.getString(R.string.oc_me_login_uid), user.uid),
                ((TextView) activity.findViewById(R.id.me_uid)).getText().toString());

        // switched to another user, whose logout leaves nobody logged in
        AppServer.User other = rule.server.addUser("13900000000", "secret", "小红");
        logIn("13900000000", "secret");
        waitFor(() -> other.name.equals(((TextView) activity.findViewById(R.id.me_nick)).getText().toString()));
        activity.titleLayout.findViewById(R.id.right_iv_two).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.me_exit_btn).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> said = new java.util.ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(said, activity.getString(R.string.oc_me_logout), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
        for (android.view.View v : confirm.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(activity.getString(R.string.oc_forget_ensure))) v.performClick();
        }
        waitFor(() -> com.eltevio.dgc.util.prefs.AppPrefs.getInstance().getUserName() == null);
        assertTrue(!user.uid.equals(com.eltevio.dgc.util.prefs.AppPrefs.getInstance().getDeviceUdid())
                && !other.uid.equals(com.eltevio.dgc.util.prefs.AppPrefs.getInstance().getDeviceUdid()));
        assertEquals(activity.getString(R.string.oc_me_un_login_hint_one), ((TextView) activity.findViewById(R.id.me_nick)).getText().toString());
        assertEquals(android.view.View.GONE, activity.titleLayout.getRightExpandLL().getVisibility());
    }

    @Test
    public void aCommunityLinkOpensTheWaterfallOfItsPictures() throws Exception {
        AppServer.Channel photos = rule.server.addChannel("摄影", "拍照");
        for (int i = 1; i <= 12; i++) {
            rule.server.addPost(photos, "小红", "照片" + i, "好看", rule.server.addImage(640, 480));
        }
        rule.server.addPost(photos, "小红", "小图", "太小", rule.server.addImage(100, 100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("app_kind", photos.id).putExtra("name", "摄影");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        assertTrue(texts(activity.titleLayout, 0).contains("摄影"));
        waitFor(() -> texts(activity.findViewById(R.id.x_multi_list_view), R.id.water_fall_item_desc_tv).size() == 10);
        assertEquals("小图", texts(activity.findViewById(R.id.x_multi_list_view), R.id.water_fall_item_desc_tv).get(0));
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.x_multi_list_view)).getChildAt(0);
        content.getChildAt(content.getChildCount() - 1).performClick();
        waitFor(() -> texts(activity.findViewById(R.id.x_multi_list_view), R.id.water_fall_item_desc_tv).size() == 13);
        content.getChildAt(content.getChildCount() - 1).performClick();
        waitFor(() -> "没有更多了".equals(((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString()));

        // the same link again shows the tab opened before
        int tabs = activity.tabs.size();
        ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(1);
        controller.newIntent(intent);
        assertEquals(tabs, activity.tabs.size());
        assertEquals(tabs, ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).getCheckedRadioButtonId());
    }
}
