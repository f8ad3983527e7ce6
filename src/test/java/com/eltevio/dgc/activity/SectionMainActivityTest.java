package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SectionMainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User user;
    AppServer.Channel channel;

    @Before
    public void addChannelWithPosts() {
        user = rule.server.addUser("13800000000", "secret", "小明");
        channel = rule.server.addChannel("读书", "一起读书");
        for (int i = 1; i <= 3; i++) rule.server.addPost(channel, "小红", "帖子" + i, "内容" + i);
    }

    private static void logIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    private SectionMainActivity open() throws Exception {
        return open(3);
    }

    private SectionMainActivity open(int posts) throws Exception {
        PindaoInfo info = new com.google.gson.Gson().fromJson(String.format("{id:'%s',title:'%s',kind:'huashuo_pd',k_status:%d}",
                channel.id, channel.title, channel.kStatus), PindaoInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionMainActivity.class)
                .putExtra("from", "_section_fragment").putExtra("kind_id", channel.id).putExtra("data", info);
        SectionMainActivity page = Robolectric.buildActivity(SectionMainActivity.class, intent).setup().get();
        waitFor(() -> posts(page).getCount() == posts);
        return page;
    }

    private static ListAdapter posts(SectionMainActivity page) {
        ListView list = (ListView) page.findViewById(R.id.section_list_view);
        return list.getAdapter() == null ? new android.widget.ArrayAdapter<String>(page, 0) : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ListAdapter pinned(SectionMainActivity page) {
        return ((ListView) page.findViewById(R.id.section_top_list)).getAdapter();
    }

    /** Long-presses a row, then picks an item of its menu. */
    private static void chooseFromRowMenu(SectionMainActivity page, int row, int item) {
        ListView list = (ListView) page.findViewById(R.id.section_list_view);
        posts(page).getView(row, null, list).performLongClick();
        ListView menu = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pop_list_view);
        menu.performItemClick(null, item, item);
    }

    private static String rowMenuItem(SectionMainActivity page, int item) {
        ListView list = (ListView) page.findViewById(R.id.section_list_view);
        posts(page).getView(0, null, list).performLongClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView menu = (ListView) dialog.findViewById(R.id.pop_list_view);
        String name = ((com.eltevio.dgc.entity.ItemEntity) menu.getAdapter().getItem(item)).getItemName();
        dialog.dismiss();
        return name;
    }

    @Test
    public void aChannelShowsItsHeadAndPostsAndIsFollowedFromTheHead() throws Exception {
        // the main screen keeps the followed channels (PindaoManager)
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(com.eltevio.dgc.MainActivity.class, launch).setup();
        SectionMainActivity page = open();
        assertEquals("读书", ((TextView) page.findViewById(R.id.section_name)).getText().toString());
        assertEquals("一起读书", ((TextView) page.findViewById(R.id.section_desc)).getText().toString());
        assertEquals("帖子3", ((PostsSimpleInfo) posts(page).getItem(0)).getSubject());

        logIn();
        page.findViewById(R.id.section_follow).performClick();
        waitFor(() -> channel.followers.contains(user.uid));
        assertEquals(page.getString(R.string.oc_focus_btn_name), ((TextView) page.findViewById(R.id.section_follow)).getText().toString());
        assertEquals(page.getString(R.string.oc_section_user_num, 1), ((TextView) page.findViewById(R.id.section_user_num)).getText().toString());
    }

    @Test
    public void aManagerPinsUnpinsAndDeletesAPost() throws Exception {
        channel.admins.add(user.uid); // a manager of this channel alone, known from the login
        logIn();
        SectionMainActivity page = open();
        assertEquals(page.getString(R.string.oc_posts_details_more_top), rowMenuItem(page, 0));
        assertEquals(page.getString(R.string.oc_delete), rowMenuItem(page, 1));
        assertEquals("分享", rowMenuItem(page, 2));
        AppServer.Post newest = rule.server.post(((PostsSimpleInfo) posts(page).getItem(0)).getPost_id());

        chooseFromRowMenu(page, 0, 0);
        waitFor(() -> pinned(page) != null && pinned(page).getCount() == 1);
        assertTrue((newest.flag & 1) != 0);

        // the pinned post is unpinned from the pinned strip, as its long press offers
        waitFor(() -> ((PostsSimpleInfo) posts(page).getItem(0)).getPost_flag() == 1);
        chooseFromRowMenu(page, 0, 0);
        waitFor(() -> pinned(page).getCount() == 0);

        chooseFromRowMenu(page, 0, 1);
        waitFor(() -> posts(page).getCount() == 2);
        assertNull(rule.server.post(newest.id));
    }

    @Test
    public void theManagerEditsTheChannelFromItsHead() throws Exception {
        user.pm = -2;
        logIn();
        SectionMainActivity page = open();
        page.findViewById(R.id.section_edit).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult();
        EditChannelActivity editor = Robolectric.buildActivity(EditChannelActivity.class, edit.intent).setup().get();
        // an empty name is refused as the create form does, and nothing is sent
        ((EditText) editor.findViewById(R.id.edit_channel_name)).setText(" ");
        int sent = rule.server.requests().size();
        editor.findViewById(R.id.edit_channel_save).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(page.getString(R.string.oc_create_channel_check_name),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_tv)).getText().toString());
        assertEquals(sent, rule.server.requests().size());
        ((EditText) editor.findViewById(R.id.edit_channel_name)).setText("读书会");
        editor.findViewById(R.id.edit_channel_save).performClick();
        waitFor(editor::isFinishing);
        assertEquals("读书会", channel.title);
        org.robolectric.Shadows.shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(editor).getResultIntent());
        assertEquals("读书会", ((TextView) page.findViewById(R.id.section_name)).getText().toString());
        java.util.ArrayList<android.view.View> title = new java.util.ArrayList<>();
        waitFor(() -> { // the title bar too
            page.findViewById(R.id.custom_title_layout).findViewsWithText(title, "读书会", android.view.View.FIND_VIEWS_WITH_TEXT);
            return !title.isEmpty();
        });
    }

    @Test
    public void aUserCollectsAndReportsAPostFromItsRowAndASecondCollectIsRefused() throws Exception {
        logIn();
        SectionMainActivity page = open();
        AppServer.Post newest = rule.server.post(((PostsSimpleInfo) posts(page).getItem(0)).getPost_id());
        assertEquals("分享", rowMenuItem(page, 0));
        assertEquals("收藏", rowMenuItem(page, 1));
        assertEquals("举报", rowMenuItem(page, 2));

        chooseFromRowMenu(page, 0, 1);
        waitFor(() -> newest.collectedBy.contains(user.uid) && page.getString(R.string.is_collect).equals(rowMenuItem(page, 1)));
        chooseFromRowMenu(page, 0, 1);
        assertEquals(page.getString(R.string.is_collect), ShadowToast.getTextOfLatestToast());

        chooseFromRowMenu(page, 0, 2);
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> newest.reportedBy.contains(user.uid));
    }
}
