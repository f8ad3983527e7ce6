package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.SubReplyActivity;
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

import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ReplyComposerTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.Post post;

    @Before
    public void addPost() throws Exception {
        rule.server.addUser("13800000000", "secret", "小明");
        post = rule.server.addPost(rule.server.addChannel("读书", "一起读书"), "小红", "今天读什么", "推荐一本书");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    private LbbsPostViewActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", post.id);
        LbbsPostViewActivity page = Robolectric.buildActivity(LbbsPostViewActivity.class, intent).setup().get();
        waitFor(() -> "今天读什么".equals(((TextView) page.findViewById(R.id.post_subject)).getText().toString()));
        return page;
    }

    private static File picture(String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aReplyWithAPictureIsSentFromTheReplyBarAndAnEmptyOneIsRefused() throws Exception {
        LbbsPostViewActivity page = open();
        page.findViewById(R.id.post_reply_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.reply_panel).getVisibility());
        page.findViewById(R.id.reply_panel_send).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0 && post.replies.isEmpty());

        picture("shelf.png");
        page.findViewById(R.id.reply_panel_add_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        AddPhotosActivity photos = Robolectric.buildActivity(AddPhotosActivity.class, pick.intent).setup().get();
        ((ListView) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(page).receiveResult(pick.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        waitFor(() -> page.replyImageId != null);
        assertEquals(page.getString(R.string.oc_reply_images, 1, 1), ((TextView) page.findViewById(R.id.reply_panel_images)).getText().toString());

        ((EditText) page.findViewById(R.id.reply_panel_text)).setText("我也推荐");
        page.findViewById(R.id.reply_panel_send).performClick();
        android.app.Dialog sending = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // this send's own, while it is sent
        assertTrue(sending.isShowing() && sending.findViewById(R.id.loading) instanceof android.widget.ProgressBar);
        waitFor(() -> post.replies.size() == 1 && page.replies.size() == 1);
        assertTrue(post.replies.get(0).content.startsWith("我也推荐 [img:"));
        assertEquals(View.GONE, page.findViewById(R.id.reply_panel_images).getVisibility()); // cleared for the next reply
    }

    @Test
    public void aFloorIsAnsweredFromItsSubRepliesPage() throws Exception {
        AppServer.Reply floor = rule.server.addReply(post, post.uid, "小红", "第一条");
        for (int i = 1; i <= 3; i++) rule.server.addSubReply(floor, post.uid, "小红", "楼中楼" + i);
        LbbsPostViewActivity page = open();
        waitFor(() -> page.replies.size() == 1);
        ListView list = (ListView) page.findViewById(R.id.post_reply_list);
        View row = page.replyAdapter.getView(0, null, list);
        ListView subList = (ListView) row.findViewById(R.id.list);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the sub-replies come a moment later
        // its "1楼" folds the floor's sub-replies at the first tap and unfolds them at the next
        assertEquals(View.VISIBLE, subList.getVisibility());
        row.findViewById(R.id.layer).performClick();
        assertEquals(View.GONE, subList.getVisibility());
        page.replyAdapter.getView(0, row, list); // scrolled away and back, it stays folded
        assertEquals(View.GONE, subList.getVisibility());
        row.findViewById(R.id.layer).performClick();
        assertEquals(View.VISIBLE, subList.getVisibility());

        subList.getAdapter().getView(subList.getAdapter().getCount() - 1, null, subList).performClick(); // 查看更多回复3
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        SubReplyActivity subs = Robolectric.buildActivity(SubReplyActivity.class, started.intent).setup().get();
        subs.findViewById(R.id.sub_reply_answer).performClick();
        shadowOf(page).receiveResult(started.intent, shadowOf(subs).getResultCode(), shadowOf(subs).getResultIntent());

        page.progressDialog.getRecordView().setText("同意");
        page.progressDialog.findViewById(R.id.left_btn).performClick();
        waitFor(() -> floor.subs.size() == 4);
        assertEquals("同意", floor.subs.get(3).content);
        java.util.List<LbbsReply> shown = page.replies.get(0).subReplies;
        waitFor(() -> "同意".equals(shown.get(shown.size() - 1).content)); // the page shows it too
    }
}
