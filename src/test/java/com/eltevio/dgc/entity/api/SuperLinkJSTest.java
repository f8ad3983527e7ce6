package com.eltevio.dgc.entity.api;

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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.activity.VisitorInfoListActivity;
import com.eltevio.dgc.activity.wallet.RMBPayActivity;
import com.ixmerel.tools.activity.AddPhotosActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SuperLinkJSTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User user;

    @Before
    public void addUser() {
        user = rule.server.addUser("13800000000", "secret", "小明");
        user.balance = 50;
    }

    private static void logIn(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    private MainActivity discoverTab() throws Exception {
        logIn("13800000000");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((android.widget.RadioGroup) main.findViewById(R.id.main_tab_bar)).check(3);
        waitFor(() -> main.findViewById(R.id.webView_fl) != null && ((ViewGroup) main.findViewById(R.id.webView_fl)).getChildCount() == 1);
        return main;
    }

    private static WebView page(MainActivity main) {
        return (WebView) ((ViewGroup) main.findViewById(R.id.webView_fl)).getChildAt(0);
    }

    private static SuperLinkJS bridge(MainActivity main) {
        return (SuperLinkJS) shadowOf(page(main)).getJavascriptInterface("superlink");
    }

    @Test
    public void thePagesPayButtonPaysWithTheBalanceAndThePageIsToldSuccess() throws Exception {
        MainActivity main = discoverTab();
        bridge(main).pay("7", String.format(AppServer.PAGE_ORDER, user.uid));
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RMBPayActivity.class.getName(), started.intent.getComponent().getClassName());

        RMBPayActivity pay = Robolectric.buildActivity(RMBPayActivity.class, started.intent).setup().get();
        // the pay button works once the balance has come; the order labels it
        waitFor(() -> pay.findViewById(R.id.points_exchange_ll).hasOnClickListeners());
        assertEquals("立即支付", ((TextView) pay.findViewById(R.id.points_exchange_now_tv)).getText().toString());
        ((ListView) pay.findViewById(R.id.pay_inner_list_view)).performItemClick(null, 0, 0);
        pay.findViewById(R.id.points_exchange_ll).performClick();
        waitFor(pay::isFinishing);
        assertEquals(30, user.balance, 0.001);

        shadowOf(main).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        String told = shadowOf(page(main)).getLastLoadedUrl();
        assertTrue(told.contains("superlink.onResult('7','success'"));
        assertTrue(told.contains("支付成功")); // the server's answer

    }

    @Test
    public void thePagesUploadButtonUploadsAPictureAndThePageIsToldItsId() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "ticket.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = discoverTab();
        bridge(main).uploadImage(0);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AddPhotosActivity photos = Robolectric.buildActivity(AddPhotosActivity.class, started.intent).setup().get();
        ((ListView) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(started.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        waitFor(() -> shadowOf(page(main)).getLastLoadedUrl().contains("superlink.onResult('uploadImage','success',{\"serverId\":\""));
    }

    @Test
    public void aManagerMutesAUserForThreeDaysAndTheVisitorsListShowsIt() throws Exception {
        AppServer.User other = rule.server.addUser("13900000000", "secret", "小红");
        logIn("13900000000");
        Robolectric.buildActivity(PersonalMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalMainActivity.class).putExtra("user_id", user.uid)).setup();
        waitFor(() -> user.visitors.containsKey(other.uid));

        user.pm = -2;
        logIn("13800000000");
        PersonalMainActivity page = Robolectric.buildActivity(PersonalMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalMainActivity.class).putExtra("user_id", other.uid)).setup().get();
        Button mute = (Button) page.findViewById(R.id.personal_mute_btn);
        waitFor(() -> mute.getVisibility() == View.VISIBLE);
        mute.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.rb_2).performClick();
        for (int choice : new int[]{R.id.rb_1, R.id.rb_2, R.id.rb_3}) { // the choice alone is marked
            assertEquals(choice == R.id.rb_2, ((android.graphics.drawable.ColorDrawable) dialog.findViewById(choice).getBackground().getCurrent()).getAlpha() > 0);
        }
        dialog.findViewById(R.id.gag_dialog_sure_tv).performClick();
        waitFor(() -> other.mutedUntil > System.currentTimeMillis() / 1000 + 2 * 24 * 3600);
        assertTrue(other.mutedUntil < System.currentTimeMillis() / 1000 + 4 * 24 * 3600);

        VisitorInfoListActivity visitors = Robolectric.buildActivity(VisitorInfoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorInfoListActivity.class).putExtra("to_uid", user.uid)).setup().get();
        ListView list = (ListView) visitors.findViewById(R.id.x_list_view);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.support_user_gag).getVisibility());
    }

    @Test
    public void theSessionGoesToTheAppsServerAloneAndACopiedLinkLeavesItOut() throws Exception {
        MainActivity main = discoverTab();
        String home = shadowOf(page(main)).getLastLoadedUrl();
        assertTrue(home.contains("s_id=") && home.contains("s_udid="));
        ((com.eltevio.dgc.widget.custom.HyperlinkTitleLayout) main.findViewById(R.id.hyper_link_title_layout)).moreView.performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (main.getString(R.string.oc_title_copy_url).equals(((com.eltevio.dgc.entity.ItemEntity) menu.getAdapter().getItem(i)).getItemName())) menu.performItemClick(null, i, i);
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(rule.server.getBaseUrl() + main.getString(R.string.super_link_home_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        com.eltevio.superlink.SuperLinkWebView other = new com.eltevio.superlink.SuperLinkWebView(main);
        other.loadLink(MainActivity.class, "http://other.example/page");
        assertEquals("http://other.example/page", shadowOf(other).getLastLoadedUrl());
    }
}
