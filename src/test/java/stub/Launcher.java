package stub;

import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.AppServer;
import stub.server.ServerRule;

/**
 * The README's start command: starts the server's stand-in with some channels and posts, opens
 * the app's launcher activity under Robolectric, prints the texts it shows and writes a
 * screenshot to target/screenshot.png; then taps the feed's first row and does the same for the
 * post page it opens (target/post.png), and for the page of that post's channel (target/channel.png).
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void start() throws Exception {
        AppServer.Channel books = rule.server.addChannel("读书", "一起读书");
        AppServer.Channel food = rule.server.addChannel("美食", "校园里的吃");
        rule.server.addPost(books, "小明", "这学期读了哪些书", "推荐三本好书");
        rule.server.addPost(food, "小红", "二食堂的新菜", "麻辣香锅很好吃");
        AppServer.Post library = rule.server.addPost(books, "小刚", "图书馆周末开到几点", "想周末去自习", rule.server.addImage(400, 300));
        AppServer.Reply reply = rule.server.addReply(library, library.uid, "小红", "周末开到晚上十点");
        rule.server.addSubReply(reply, library.uid, "小刚", "谢谢");

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        waitFor(() -> rule.server.requests().contains("/xn_tab_recommend"));
        waitFor(() -> texts(activity.getWindow().getDecorView(), new StringBuilder()).indexOf("图书馆周末开到几点") >= 0);

        show(activity, "target/screenshot.png");

        // a tap on the first row of the feed opens that post's page
        ListView feed = (ListView) activity.findViewById(selnotia.zbzq.R.id.x_list_view);
        feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        final Activity post = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            return texts(post.getWindow().getDecorView(), new StringBuilder()).indexOf("周末开到晚上十点") >= 0;
        });
        show(post, "target/post.png");

        // the post's channel link opens the channel's page
        post.findViewById(selnotia.zbzq.R.id.post_kind_name).performClick();
        opened = shadowOf(post).getNextStartedActivity();
        final Activity channel = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(channel.getWindow().getDecorView(), new StringBuilder()).indexOf("这学期读了哪些书") >= 0;
        });
        show(channel, "target/channel.png");
    }

    static void show(Activity activity, String png) throws Exception {
        for (int i = 0; i < 20; i++) { // lets the pictures come
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        System.out.println("=== " + activity.getClass().getName() + " shows:");
        System.out.println(texts(activity.getWindow().getDecorView(), new StringBuilder()));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png);
    }

    static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
