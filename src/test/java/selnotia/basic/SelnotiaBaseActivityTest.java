package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stub.server.ServerRule.waitFor;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.elrinix.analytics.PreferencesFactory;
import com.google.gson.JsonObject;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SelnotiaBaseActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private SelnotiaBaseActivity startWithSession(ActivityController<SelnotiaBaseActivity> controller) throws Exception {
        final SelnotiaBaseActivity activity = controller.setup().get();
        waitFor(() -> activity.sessionId != null && activity.sessionId.equals(AppPrefs.getInstance().getSessionId()));
        return activity;
    }

    @Test
    public void deviceGetsAUdidAndASession() throws Exception {
        SelnotiaBaseActivity activity = startWithSession(Robolectric.buildActivity(SelnotiaBaseActivity.class));

        AppServer.Device device = rule.server.device(activity.udid);
        assertEquals(device.safeMd5, activity.safeMd5);
        assertEquals(activity.getString(R.string.ibg_kind), device.info.get("ibg_kind"));
        assertTrue(rule.server.isSessionOf(activity.sessionId, activity.udid));
        // the dgc screens read the same device through AppPrefs
        assertEquals(activity.udid, AppPrefs.getInstance().getDeviceUdid());
        assertEquals(activity.sessionId, AppPrefs.getInstance().getSessionId());
    }

    @Test
    public void refusedSessionIsRefreshedAndTheRequestRetried() throws Exception {
        AppServer.Channel channel = rule.server.addChannel("读书", "一起读书");
        rule.server.addPost(channel, "小明", "今天读什么", "推荐一本书");
        SelnotiaBaseActivity activity = startWithSession(Robolectric.buildActivity(SelnotiaBaseActivity.class));
        String oldSession = AppPrefs.getInstance().getSessionId();
        rule.server.expireSessions();

        final String[] answer = new String[1];
        HttpRequest request = new HttpRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                answer[0] = response.result;
            }
        });
        request.post(ImageUrls.getUrl(activity, R.string.xn_tab_recommend_url), false, "index", 0, "size", 10);
        waitFor(() -> answer[0] != null);

        JSONObject o = new JSONObject(answer[0]);
        assertTrue(o.getBoolean("ret"));
        assertEquals("今天读什么", o.getJSONArray("list").getJSONObject(0).getString("subject"));
        List<String> requests = rule.server.requests();
        requests.retainAll(Arrays.asList("/xn_tab_recommend", "/get_sessionid"));
        assertEquals(Arrays.asList("/xn_tab_recommend", "/get_sessionid", "/xn_tab_recommend"),
                requests.subList(requests.size() - 3, requests.size()));
        assertTrue(rule.server.isSessionOf(AppPrefs.getInstance().getSessionId(), activity.udid));
        assertTrue(!oldSession.equals(AppPrefs.getInstance().getSessionId()));
    }

    @Test
    public void agentRecordsTheSessionAndUploadsIt() throws Exception {
        ActivityController<SelnotiaBaseActivity> controller = Robolectric.buildActivity(SelnotiaBaseActivity.class);
        SelnotiaBaseActivity activity = startWithSession(controller);
        waitFor(() -> !rule.server.statsUploads().isEmpty());

        String agentSession = PreferencesFactory.GetPreferences(activity).getString("session_id", "");
        JsonObject upload = rule.server.statsUploads().get(0);
        assertEquals(agentSession, upload.getAsJsonObject("LASTRECORD").get("SESSIONID").getAsString());
        assertTrue(upload.get("PLATFORM").getAsString().startsWith("Android"));

        controller.pause();
        String pages = PreferencesFactory.GetUpLoadPreferences(activity).getString("page_list", "");
        assertTrue(pages, pages.matches("SelnotiaBaseActivity,\\d+,\\d+;"));
    }

    @Test
    public void aPageLeftWhileTheDeviceRegistrationWaitsToRetryLetsItGo() throws Exception {
        rule.server.answerNext("/phone_user_udid", 500, "busy");
        List<Throwable> crashes = java.util.Collections.synchronizedList(new java.util.ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<SelnotiaBaseActivity> controller = Robolectric.buildActivity(SelnotiaBaseActivity.class).setup();
            waitFor(() -> rule.server.requests().contains("/phone_user_udid"));
            controller.pause().stop().destroy();
            Thread.sleep(3000); // past its retry, two seconds on
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
