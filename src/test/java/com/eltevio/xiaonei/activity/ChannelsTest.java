package com.eltevio.xiaonei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.activity.SectionSearchActivity;
import com.eltevio.dgc.activity.SelectAddressActivity;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.activity.AddPhotosActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User user;
    AppServer.Channel books, food;

    @Before
    public void addChannels() throws Exception {
        user = rule.server.addUser("13800000000", "secret", "小明");
        books = rule.server.addChannel("读书", "一起读书");
        food = rule.server.addChannel("美食", "校园里的吃");
        food.className = "生活";
        rule.server.addPost(books, "小红", "图书馆周末开到几点", "想去自习");
        AppServer.Post liked = rule.server.addPost(food, "小刚", "二食堂的新菜", "麻辣香锅");
        liked.praisedBy.add("someone");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    private static ListAdapter rows(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The discover grid is the home's second page; its tiles open the hot posts and the channel square. */
    private DiscoverSquareActivity openSquare() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> main.findViewById(R.id.posts_collection_lv) != null && rows(main, R.id.posts_collection_lv).getCount() == 3);
        ListView grid = (ListView) main.findViewById(R.id.posts_collection_lv);
        View pair = rows(main, R.id.posts_collection_lv).getView(1, null, grid);
        assertEquals("热门", ((TextView) pair.findViewById(R.id.xn_discover_item_1_tv)).getText().toString());

        pair.findViewById(R.id.xn_discover_item_1_rl).performClick();
        DiscoverEventActivity hot = next(main, DiscoverEventActivity.class);
        waitFor(() -> rows(hot, R.id.posts_collection_lv).getCount() == 2);
        assertEquals("二食堂的新菜", ((com.eltevio.dgc.entity.api.PostsSimpleInfo) rows(hot, R.id.posts_collection_lv).getItem(0)).getSubject());
        // a hot post liked from its row's pop-up
        View row = rows(hot, R.id.posts_collection_lv).getView(1, null, (ListView) hot.findViewById(R.id.posts_collection_lv));
        TextView likes = (TextView) row.findViewById(R.id.hot_item_good);
        assertEquals("赞0", likes.getText().toString());
        row.findViewById(R.id.hot_item_more_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hot_more_pop_zan_ll).performClick();
        waitFor(() -> "赞1".equals(likes.getText().toString()));
        assertTrue(rule.server.post(((com.eltevio.dgc.entity.api.PostsSimpleInfo) rows(hot, R.id.posts_collection_lv).getItem(1)).getPost_id()).praisedBy.contains(user.uid));

        pair.findViewById(R.id.xn_discover_item_2_rl).performClick();
        DiscoverSquareActivity square = next(main, DiscoverSquareActivity.class);
        waitFor(() -> rows(square, R.id.posts_collection_lv).getCount() == 1);
        return square;
    }

    @Test
    public void aUserBrowsesTheSquareByClassAndFollowsAChannel() throws Exception {
        for (int i = 1; i <= 10; i++) rule.server.addChannel("小吃" + i, "校园里的吃").className = "生活";
        DiscoverSquareActivity square = openSquare();
        ListView classes = (ListView) square.findViewById(R.id.channel_class_lv);
        assertEquals(2, classes.getAdapter().getCount());
        classes.performItemClick(null, 1, 1);
        waitFor(() -> rows(square, R.id.posts_collection_lv).getCount() == 10
                && "美食".equals(((PindaoInfo) rows(square, R.id.posts_collection_lv).getItem(0)).getTitle()));
        // more rows than fit: a scroll that comes to rest at their end loads the class's next page
        ((ListView) square.findViewById(R.id.posts_collection_lv)).fling(20000);
        waitFor(() -> rows(square, R.id.posts_collection_lv).getCount() == 11);
        // the first class again: its rows fit on the screen, and the square stays on it
        classes.performItemClick(null, 0, 0);
        waitFor(() -> rows(square, R.id.posts_collection_lv).getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("读书", ((PindaoInfo) rows(square, R.id.posts_collection_lv).getItem(0)).getTitle());
        classes.performItemClick(null, 1, 1);
        waitFor(() -> rows(square, R.id.posts_collection_lv).getCount() > 0);

        ListView channels = (ListView) square.findViewById(R.id.posts_collection_lv);
        rows(square, R.id.posts_collection_lv).getView(0, null, channels).findViewById(R.id.channel_gz_ly).performClick();
        waitFor(() -> food.followers.contains(user.uid));
        assertEquals("美食", PindaoManager.loadPindaoList().get(0).getTitle());

        channels.performItemClick(null, 1, 1);
        assertEquals(SectionMainActivity.class.getName(), shadowOf(square).getNextStartedActivity().getComponent().getClassName());
    }

    /** The channel page that a row opened shows its posts as pictures. */
    private static boolean opensAsPictures(Activity from) throws Exception {
        SectionMainActivity page = next(from, SectionMainActivity.class);
        waitFor(() -> ((ListView) page.findViewById(R.id.section_list_view)).getAdapter() != null);
        return rows(page, R.id.section_list_view) instanceof com.eltevio.dgc.adapter.WaterfallFlowAdapter;
    }

    @Test
    public void aPictureChannelOpensAsPicturesFromTheSquareTheSearchAndTheFollowedChannels() throws Exception {
        AppServer.Channel photos = rule.server.addChannel("摄影", "拍照的人");
        photos.className = "生活";
        photos.kStatus = 2;
        DiscoverSquareActivity square = openSquare();
        ((ListView) square.findViewById(R.id.channel_class_lv)).performItemClick(null, 1, 1);
        waitFor(() -> rows(square, R.id.posts_collection_lv).getCount() == 2);
        ListView channels = (ListView) square.findViewById(R.id.posts_collection_lv);
        assertEquals("摄影", ((PindaoInfo) rows(square, R.id.posts_collection_lv).getItem(1)).getTitle());
        channels.performItemClick(null, 1 + channels.getHeaderViewsCount(), 1);
        assertTrue(opensAsPictures(square));

        square.findViewById(R.id.custom_title_layout).performClick();
        SectionSearchActivity search = Robolectric.buildActivity(SectionSearchActivity.class,
                shadowOf(square).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("摄影");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> rows(search, R.id.section_list_view).getCount() == 1);
        rows(search, R.id.section_list_view).getView(0, null, (ListView) search.findViewById(R.id.section_list_view)).performClick();
        assertTrue(opensAsPictures(search));

        rows(square, R.id.posts_collection_lv).getView(1, null, channels).findViewById(R.id.channel_gz_ly).performClick();
        waitFor(() -> photos.followers.contains(user.uid));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioGroup) main.findViewById(R.id.main_tab_bar)).check(2);
        waitFor(() -> main.findViewById(R.id.section_list_view) != null && rows(main, R.id.section_list_view).getCount() == 1);
        rows(main, R.id.section_list_view).getView(0, null, (ListView) main.findViewById(R.id.section_list_view))
                .findViewById(R.id.section_channel_item_ll).performClick();
        assertTrue(opensAsPictures(main));
    }

    @Test
    public void theSquaresTitleSearchesChannelsAndPosts() throws Exception {
        DiscoverSquareActivity square = openSquare();
        square.findViewById(R.id.custom_title_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(square).getNextStartedActivityForResult();
        SectionSearchActivity search = Robolectric.buildActivity(SectionSearchActivity.class, started.intent).setup().get();

        ((EditText) search.findViewById(R.id.search_input)).setText("读");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> rows(search, R.id.section_list_view).getCount() == 1);
        ListView list = (ListView) search.findViewById(R.id.section_list_view);
        TextView name = (TextView) rows(search, R.id.section_list_view).getView(0, null, list).findViewById(R.id.channel_name);
        assertEquals("读书", name.getText().toString());
        // the word found is coloured
        android.text.Spanned marked = (android.text.Spanned) name.getText();
        android.text.style.ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, marked.getSpanStart(spans[0]));
        assertEquals(1, marked.getSpanEnd(spans[0]));
        rows(search, R.id.section_list_view).getView(0, null, list).performClick();
        assertEquals(SectionMainActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // a word found nowhere leaves none of the rows before
        ((EditText) search.findViewById(R.id.search_input)).setText("溜冰");
        int searched = rule.server.requests().size();
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> rule.server.requests().lastIndexOf("/xn_kinds_search") >= searched && texts(list).contains("没有更多了"));
        assertEquals(0, rows(search, R.id.section_list_view).getCount());

        search.findViewById(R.id.search_posts_rb).performClick();
        ((EditText) search.findViewById(R.id.search_input)).setText("香锅");
        search.findViewById(R.id.search_btn).performClick();
        ListView posts = (ListView) ((ViewGroup) search.findViewById(R.id.search_fragment_container)).getChildAt(1).findViewById(R.id.section_list_view);
        waitFor(() -> ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getCount() == 1);
        ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getView(0, null, posts).performClick();
        assertEquals(LbbsPostViewActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // an empty word: the server's refusal is the list's error
        ((EditText) search.findViewById(R.id.search_input)).setText(" ");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> texts(posts).contains("请输入搜索内容"));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
    }

    @Test
    public void aUserCreatesAChannelWithALogoAndAPlace() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "logo.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppPrefs.getInstance().setLatitude("31.2");
        AppPrefs.getInstance().setLongitude("121.5");
        DiscoverSquareActivity square = openSquare();
        ((OCTitleLayout) square.findViewById(R.id.custom_title_layout)).getRightBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        square.findViewById(R.id.create_pindao_logo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(square).getNextStartedActivityForResult();
        AddPhotosActivity photos = Robolectric.buildActivity(AddPhotosActivity.class, pick.intent).setup().get();
        ((ListView) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(square).receiveResult(pick.intent, 79, shadowOf(photos).getResultIntent());
        waitFor(() -> square.findViewById(R.id.create_pindao_logo).getTag(R.id.tag_img_id) != null);

        square.findViewById(R.id.create_pindao_loc).performClick();
        ShadowActivity.IntentForResult place = shadowOf(square).getNextStartedActivityForResult();
        SelectAddressActivity address = Robolectric.buildActivity(SelectAddressActivity.class, place.intent).setup().get();
        ((EditText) address.findViewById(R.id.select_address_input)).setText("图书馆三楼");
        address.findViewById(R.id.select_address_ok).performClick();
        shadowOf(square).receiveResult(place.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("图书馆三楼", ((TextView) square.findViewById(R.id.create_loc_text2)).getText().toString());

        // a description under ten characters is refused before any request
        ((EditText) square.findViewById(R.id.create_pindao_name)).setText("自习");
        ((EditText) square.findViewById(R.id.create_pindao_jj)).setText("一起自习");
        square.findViewById(R.id.create_btn).performClick();
        assertEquals(square.getString(R.string.oc_create_channel_check_summary), ShadowToast.getTextOfLatestToast());
        ((EditText) square.findViewById(R.id.create_pindao_jj)).setText("每天晚上一起去图书馆自习");
        square.findViewById(R.id.create_btn).performClick();
        waitFor(() -> "频道创建成功".equals(ShadowToast.getTextOfLatestToast()));
        AppServer.Channel created = rule.server.channels().get(2);
        assertEquals("自习", created.title);
        assertEquals("图书馆三楼", created.addr);
        assertEquals(31.2, created.lat, 0.001);
        assertFalse("0".equals(created.imgId));

        // back in the square (its list as it was loaded), a pull lists the new channel under its class
        android.support.v4.app.Fragment form = square.getSupportFragmentManager().findFragmentById(R.id.discover_fragment_container);
        assertTrue(de.greenrobot.event.EventBus.getDefault().isRegistered(form));
        square.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(form)); // the closed form hears no more logins
        ((com.ixmerel.tools.widget.listview.XListView.IXListViewListener) square.getSupportFragmentManager()
                .findFragmentById(R.id.discover_fragment_container)).onRefresh();
        waitFor(() -> rows(square, R.id.posts_collection_lv).getCount() == 2);
        ListView channels = (ListView) square.findViewById(R.id.posts_collection_lv);
        rows(square, R.id.posts_collection_lv).getView(1, null, channels).findViewById(R.id.channel_gz_ly).performClick();
        waitFor(() -> created.followers.contains(user.uid));
        assertEquals("自习", PindaoManager.loadPindaoList().get(0).getTitle());
    }

    @Test
    public void aHotPostLikedAndUnlikedStaysCollected() throws Exception {
        DiscoverEventActivity hot = Robolectric.buildActivity(DiscoverEventActivity.class).setup().get();
        ListView list = (ListView) hot.findViewById(R.id.posts_collection_lv);
        waitFor(() -> rows(hot, R.id.posts_collection_lv) != null && rows(hot, R.id.posts_collection_lv).getCount() == 2);
        View row = rows(hot, R.id.posts_collection_lv).getView(1, null, list);
        AppServer.Post post = rule.server.post(((com.eltevio.dgc.entity.api.PostsSimpleInfo) rows(hot, R.id.posts_collection_lv).getItem(1)).getPost_id());
        TextView likes = (TextView) row.findViewById(R.id.hot_item_good);
        int[] items = {R.id.hot_more_pop_favorite_ll, R.id.hot_more_pop_zan_ll, R.id.hot_more_pop_zan_ll};
        String[] counts = {"赞0", "赞1", "赞0"};
        for (int i = 0; i < items.length; i++) {
            row.findViewById(R.id.hot_item_more_rl).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
            String count = counts[i];
            waitFor(() -> count.equals(likes.getText().toString()) && post.collectedBy.contains(user.uid));
        }
        assertFalse(post.praisedBy.contains(user.uid));
        row.findViewById(R.id.hot_item_more_rl).performClick();
        assertEquals(hot.getString(R.string.is_collect), ((TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.hot_more_add_text)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreOfTheHotPostsAsksForThatPageAgain() throws Exception {
        for (int i = 1; i <= 21; i++) rule.server.addPost(books, "小红", "热帖" + i, "内容");
        DiscoverEventActivity hot = Robolectric.buildActivity(DiscoverEventActivity.class).setup().get();
        waitFor(() -> rows(hot, R.id.posts_collection_lv) != null && rows(hot, R.id.posts_collection_lv).getCount() == 20);
        com.ixmerel.tools.widget.listview.XListView.IXListViewListener pages = (com.ixmerel.tools.widget.listview.XListView.IXListViewListener)
                hot.getSupportFragmentManager().findFragmentById(R.id.discover_fragment_container);
        rule.server.answerNext("/hot_posts2", 500, "服务器忙");
        int asked = rule.server.requests().size();
        pages.onLoadMore();
        java.lang.reflect.Field page = pages.getClass().getDeclaredField("page");
        page.setAccessible(true);
        waitFor(() -> rule.server.requests().size() > asked && page.getInt(pages) == 0); // the failure has stepped the page back
        pages.onLoadMore();
        waitFor(() -> rows(hot, R.id.posts_collection_lv).getCount() == 23);
    }

    @Test
    public void aCloudListEntryWithoutAKindIsKeptAmongTheFollowedChannels() throws Exception {
        user.followList = "{\"list\":[{\"id\":\"" + books.id + "\",\"title\":\"读书\"}]}";
        user.followVer = 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> rule.server.requests().contains("/pindao_get_user_list") && PindaoManager.loadPindaoList().size() == 1);
        assertEquals("读书", PindaoManager.loadPindaoList().get(0).getTitle());
    }

    @Test
    public void aFollowWhileAStoredChannelCantBeReadKeepsTheStoredChannels() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // the user's channel store
        waitFor(() -> rule.server.requests().contains("/pindao_get_user_list"));
        android.database.sqlite.SQLiteDatabase store = RuntimeEnvironment.getApplication().openOrCreateDatabase("dgc_" + user.uid + ".db", 0, null);
        store.execSQL("INSERT INTO PindaoInfo (id, kind, title, user_num) VALUES ('9', 'huashuo_pd', '旧频道', 'many')"); // a count that reads as no number
        PindaoInfo info = new PindaoInfo();
        info.setId(books.id);
        info.setTitle(books.title);
        new com.eltevio.dgc.actions.PindaoFavoriteHelper(RuntimeEnvironment.getApplication(), new com.eltevio.dgc.mvp.callback.FollowCallback() {
            public void showFollowed() {
            }

            public void showUnfollowed() {
            }
        }).toggleFavorite(info, null, null, false);
        android.database.Cursor rows = store.rawQuery("SELECT id FROM PindaoInfo", null);
        assertEquals(2, rows.getCount());
        rows.close();
    }

    @Test
    public void theInterestsPickedAlreadyCountBeyondTheScreen() throws Exception {
        for (int i = 1; i <= 12; i++) rule.server.addChannel("频道" + i, "第" + i + "个").followers.add(i == 12 ? user.uid : "someone");
        InterestActivity interests = Robolectric.buildActivity(InterestActivity.class).setup().get();
        GridView grid = (GridView) interests.findViewById(R.id.xn_interest_gv);
        waitFor(() -> grid.getAdapter().getCount() == 14);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getLastVisiblePosition() < 13); // the channel followed stands out of sight
        assertTrue(interests.findViewById(R.id.xn_interest_done_btn).isEnabled());
    }

    @Test
    public void theInterestsFollowWhatIsPicked() throws Exception {
        DiscoverSquareActivity square = openSquare();
        ((OCTitleLayout) square.findViewById(R.id.custom_title_layout)).getRightExpandLL().getChildAt(0).performClick();
        InterestActivity interests = next(square, InterestActivity.class);
        GridView grid = (GridView) interests.findViewById(R.id.xn_interest_gv);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        View done = interests.findViewById(R.id.xn_interest_done_btn);
        // the channels followed come picked already
        assertEquals(food.followers.contains(user.uid), ((PindaoInfo) grid.getAdapter().getItem(1)).isTj_kind());
        assertFalse(((PindaoInfo) grid.getAdapter().getItem(0)).isTj_kind());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.xh_interest_rl).performClick();
        grid.getAdapter().getView(0, null, grid);
        assertTrue(done.isEnabled());
        done.performClick();
        waitFor(() -> books.followers.contains(user.uid));
        assertTrue(interests.isFinishing());
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
