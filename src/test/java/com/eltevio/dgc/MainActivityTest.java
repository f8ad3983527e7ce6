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
        rule.server.addChannel("美食", "校园里的吃");
        MainActivity activity = start();
        logIn("13800000000", "secret");
        final XListView list = (XListView) activity.findViewById(R.id.x_list_view);
        waitFor(() -> rows(list).getCount() == 10);
        rows(list).getView(0, null, list).findViewById(R.id.gz_text_rl).performClick();
        waitFor(() -> channel.followers.contains(user.uid));

        ((android.widget.RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(2);
        waitFor(() -> activity.findViewById(R.id.section_list_view) != null
                && rows((XListView) activity.findViewById(R.id.section_list_view)).getCount() == 1);
        XListView followed = (XListView) activity.findViewById(R.id.section_list_view);
        assertEquals("读书", ((com.eltevio.dgc.entity.PindaoInfo) rows(followed).getItem(0)).getTitle());

        // the tab 精选频道 above the channel pages
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.channel_top_tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor(() -> {
            XListView featured = (XListView) activity.findViewById(R.id.posts_collection_lv);
            return featured != null && rows(featured).getCount() == 2;
        });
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
}
