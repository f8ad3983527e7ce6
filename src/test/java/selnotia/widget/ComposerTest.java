package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.activity.EditPostActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.pindao.PindaoManager;
import com.ixmerel.tools.activity.AddPhotosActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.eltevio.dgc.widget.custom.OCTitleLayout;
import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User user;
    AppServer.Channel channel;

    @Before
    public void addPost() throws Exception {
        user = rule.server.addUser("13800000000", "secret", "小明");
        channel = rule.server.addChannel("读书", "一起读书");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    private static File picture(String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(480, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aVoiceClipIsRecordedUploadedAndPickedAgainFromTheLibrary() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(com.eltevio.dgc.MainActivity.class, launch).setup();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PostedNewActivity compose = Robolectric.buildActivity(PostedNewActivity.class).setup().get();
        AudioTextRecord record = (AudioTextRecord) compose.findViewById(R.id.compose_record);
        View recordButton = record.findViewById(R.id.send_audio);
        long t = SystemClock.uptimeMillis();
        recordButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AudioRecordLayout recorder = record.audioRecord;
        assertTrue(recorder.recordPopWin.isShowing());
        new File(recorder.recorder.filePath).getParentFile().mkdirs();
        try (FileOutputStream clip = new FileOutputStream(recorder.recorder.filePath)) {
            clip.write(new byte[]{1, 2, 3});
        }
        recorder.popupView.findViewById(R.id.send).performClick();
        waitFor(() -> record.getAudioId() != null);
        assertEquals("已录0秒..", ((TextView) recorder.popupView.findViewById(R.id.now_time)).getText().toString()); // its time back at 0

        record.setAudio(record.getText(), null, 0);
        recordButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_DOWN, 1, 1, 0));
        recorder.popupView.findViewById(R.id.audio_lib).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).getAdapter() != null
                && ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).getAdapter().getCount() > 1);
        ListView clips = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        clips.getAdapter().getView(0, null, clips).findViewById(R.id.check_box).performClick();
        assertTrue(record.getAudioId() != null);

        // a post with the clip plays it on its page, fetched from the server where the device has no copy
        AppServer.Post post = rule.server.addPost(channel, "小明", "听听", "");
        post.audioId = record.getAudioId();
        post.audioLen = 3000;
        String fetched = selnotia.util.FileStore.getDistrictPath(compose, "audio_net") + "/" + post.audioId + ".bgamr";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(fetched),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        assertTrue(new File(fetched).delete()); // the recorder's own copy is gone
        selnotia.lbbs.LbbsPostViewActivity page = Robolectric.buildActivity(selnotia.lbbs.LbbsPostViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), selnotia.lbbs.LbbsPostViewActivity.class).putExtra("post_id", post.id)).setup().get();
        com.selnotia.AudioPlayLayout clip = (com.selnotia.AudioPlayLayout) page.findViewById(R.id.post_audio_play);
        waitFor(() -> clip.getVisibility() == View.VISIBLE);
        clip.performClick();
        waitFor(clip::isPlaying);
        assertTrue(rule.server.requests().contains("/sns_get_audio") && new File(fetched).length() == 3);
        assertEquals(fetched, new selnotia.audio.AudioNetUtil(page).downloadAudio(post.audioId)); // fetched again over the copy there
    }

    @Test
    public void aNewPostWithAPictureIsWrittenAndThenEdited() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(com.eltevio.dgc.MainActivity.class, launch).setup();
        PindaoInfo followed = new PindaoInfo();
        followed.setId(channel.id);
        followed.setTitle(channel.title);
        PindaoManager.getDbHelper().save(followed);

        PostedNewActivity compose = Robolectric.buildActivity(PostedNewActivity.class).setup().get();
        ((EditText) compose.findViewById(R.id.compose_subject)).setText("新书");
        AudioTextRecord record = (AudioTextRecord) compose.findViewById(R.id.compose_record);
        record.setText("看完了");
        for (int i = 0; i < 2; i++) { // a panel backed out of takes no picture
            record.getImgUploadWidget().performClick();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }

        for (String name : new String[]{"cover.png", "back.png"}) {
            File picture = picture(name);
            record.getImgUploadWidget().performClick();
            ImageUploadLayout panel = (ImageUploadLayout) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    .findViewById(android.R.id.content)).getChildAt(0);
            clickText(panel, compose.getString(R.string.oc_upload_pick_photo));
            ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
            assertEquals(ImageUploadLayout.REQUEST_CUT, pick.requestCode);
            shadowOf(compose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            int count = name.equals("cover.png") ? 1 : 2;
            // the picture shows in the text, and the next one goes after it
            waitFor(() -> record.editText.getText().getSpans(0, record.editText.length(), android.text.style.ImageSpan.class).length == count);
        }
        String[] tags = record.getText().split("\\[img:"); // the server's ids grow: the first upload's stands first
        assertTrue(Long.parseLong(tags[1].substring(0, tags[1].indexOf(']'))) < Long.parseLong(tags[2].substring(0, tags[2].indexOf(']'))));

        // a drawing is uploaded and stands in the text as a picture
        record.findViewById(R.id.paint_board_btn).performClick();
        for (View v : org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button) v.performClick();
        }
        waitFor(() -> record.getText().split("\\[img:").length == 4);
        assertEquals(3, java.util.Collections.frequency(rule.server.requests(), "/comm_up_img")); // each picture once

        // 已上传的图片 lists the user's pictures
        record.getImgUploadWidget().performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), compose.getString(R.string.oc_upload_uploaded_photo));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list) != null
                && ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).getAdapter() != null
                && ((android.widget.HeaderViewListAdapter) ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).getAdapter()).getWrappedAdapter().getCount() == 3);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((OCTitleLayout) compose.findViewById(R.id.custom_title_layout)).getRightExpandLL().performClick();
        waitFor(compose::isFinishing);
        AppServer.Post written = rule.server.posts().get(rule.server.posts().size() - 1);
        assertEquals("新书", written.subject);
        assertEquals(3, written.imgIds.size());
        assertEquals(user.uid, written.uid);

        // its page shows each picture once, in the text where its tag stands, no wider than the text
        selnotia.lbbs.LbbsPostViewActivity page = Robolectric.buildActivity(selnotia.lbbs.LbbsPostViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), selnotia.lbbs.LbbsPostViewActivity.class).putExtra("post_id", written.id)).setup().get();
        TextView content = (TextView) page.findViewById(R.id.post_content);
        waitFor(() -> {
            android.text.style.ImageSpan[] shown = ((android.text.Spanned) content.getText()).getSpans(0, content.length(), android.text.style.ImageSpan.class);
            for (android.text.style.ImageSpan picture : shown) if (picture.getDrawable().getBounds().width() > content.getWidth()) return false;
            return shown.length == 3;
        });
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.post_images)).getChildCount());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditPostActivity.class).putExtra("post_id", written.id)
                .putExtra("subject", written.subject).putExtra("content", written.content).putExtra("kind", "读书");
        EditPostActivity editor = Robolectric.buildActivity(EditPostActivity.class, edit).setup().get();
        EditText editedText = ((AudioTextRecord) editor.findViewById(R.id.compose_record)).editText;
        waitFor(() -> editedText.getText().getSpans(0, editedText.length(), android.text.style.ImageSpan.class).length == 3);
        ((EditText) editor.findViewById(R.id.compose_subject)).setText("新书（修改）");
        ((OCTitleLayout) editor.findViewById(R.id.custom_title_layout)).getRightExpandLL().performClick();
        waitFor(editor::isFinishing);
        assertEquals("新书（修改）", written.subject);
    }

    private PostedNewActivity composer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(com.eltevio.dgc.MainActivity.class, launch).setup();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(PostedNewActivity.class).setup().get();
    }

    /** The status under the dialog's list (shown before any row comes too). */
    private static TextView listFooter(android.app.AlertDialog dialog) throws Exception {
        java.lang.reflect.Field footers = ListView.class.getDeclaredField("mFooterViewInfos");
        footers.setAccessible(true);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        return (TextView) ((ViewGroup) ((java.util.List<ListView.FixedViewInfo>) footers.get(list)).get(0).view).getChildAt(0);
    }

    @Test
    public void aRecordingWithoutItsFolderIsRefused() throws Exception {
        PostedNewActivity compose = composer();
        File folder = new File(Environment.getExternalStorageDirectory(), "zbzq"); // the app's folder, where its record folder goes
        folder.mkdirs();
        java.nio.file.Files.walk(folder.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        assertTrue(folder.createNewFile()); // a file stands in its place
        AudioTextRecord record = (AudioTextRecord) compose.findViewById(R.id.compose_record);
        long t = SystemClock.uptimeMillis();
        record.findViewById(R.id.send_audio).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("出错了！" + compose.getString(R.string.oc_voice_error_two), ShadowToast.getTextOfLatestToast());
        assertTrue(!record.audioRecord.recordPopWin.isShowing());
    }

    @Test
    public void refusedPagesOfTheUsersClipsAndPicturesAreSaid() throws Exception {
        PostedNewActivity compose = composer();
        AudioTextRecord record = (AudioTextRecord) compose.findViewById(R.id.compose_record);
        rule.server.answerNext("/user_audios", 200, "{\"ret\":false}");
        long t = SystemClock.uptimeMillis();
        record.findViewById(R.id.send_audio).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        record.audioRecord.popupView.findViewById(R.id.audio_lib).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "无法获取数据！".equals(listFooter(ShadowAlertDialog.getLatestAlertDialog()).getText().toString()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        rule.server.answerNext("/user_imgs", 200, "{\"ret\":false}");
        record.getImgUploadWidget().performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), compose.getString(R.string.oc_upload_uploaded_photo));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list) != null
                && "无法获取数据！".equals(listFooter(ShadowAlertDialog.getLatestAlertDialog()).getText().toString()));
    }

    @Test
    public void theEndOfTheUsersPicturesReachedAgainBeforeTheNextPageComesAsksForItOnce() throws Exception {
        PostedNewActivity compose = composer();
        StringBuilder page = new StringBuilder("{\"ret\":true,\"list\":[");
        for (int i = 0; i < 20; i++) page.append(i == 0 ? "" : ",").append("{\"id\":\"").append(rule.server.addImage(20, 20)).append("\",\"time\":1}");
        rule.server.answerNext("/user_imgs", 200, page.append("]}").toString()); // a full first page
        AudioTextRecord record = (AudioTextRecord) compose.findViewById(R.id.compose_record);
        record.getImgUploadWidget().performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), compose.getString(R.string.oc_upload_uploaded_photo));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list) != null
                && ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).getAdapter() instanceof android.widget.HeaderViewListAdapter
                && ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).getAdapter().getCount() == 21);
        ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        java.lang.reflect.Field scroll = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        android.widget.AbsListView.OnScrollListener listener = (android.widget.AbsListView.OnScrollListener) scroll.get(list);
        int asked = java.util.Collections.frequency(rule.server.requests(), "/user_imgs");
        for (int i = 0; i < 3; i++) listener.onScroll(list, 10, 11, 21); // the end, three times before the answer
        waitFor(() -> java.util.Collections.frequency(rule.server.requests(), "/user_imgs") > asked);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(asked + 1, java.util.Collections.frequency(rule.server.requests(), "/user_imgs"));
    }

    @Test
    public void aPictureThatTheGalleryHandsAsContentIsUploaded() throws Exception {
        PostedNewActivity compose = composer();
        AudioTextRecord record = (AudioTextRecord) compose.findViewById(R.id.compose_record);
        record.getImgUploadWidget().performClick();
        ImageUploadLayout panel = (ImageUploadLayout) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        clickText(panel, compose.getString(R.string.oc_upload_pick_photo));
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        Uri content = Uri.parse("content://media/external/images/media/7");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(compose.getContentResolver()).registerInputStream(content, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(compose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));
        waitFor(() -> record.editText.getText().getSpans(0, record.editText.length(), android.text.style.ImageSpan.class).length == 1);
        String id = record.getText().split("\\[img:")[1].split("]")[0];
        java.awt.image.BufferedImage uploaded = javax.imageio.ImageIO.read(new java.net.URL(rule.server.getBaseUrl() + "/comm/show_img?img_id=" + id));
        assertEquals(48, uploaded.getWidth());
    }
}
