package com.eltevio.dgc.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.api.PointsPayApi;
import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.zbzq.R;
import stub.server.AppServer;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    AppServer.User user;

    @Before
    public void addUser() throws Exception {
        user = rule.server.addUser("13800000000", "secret", "小明");
        user.points = 30;
        user.balance = 50;
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        waitFor(login::isFinishing);
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static ListAdapter rows(Activity activity) {
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.x_list_view)).getAdapter()).getWrappedAdapter();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private PointsActivity openBalance() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((android.widget.RadioGroup) main.findViewById(R.id.main_tab_bar)).check(4);
        waitFor(() -> main.findViewById(R.id.me_my_wallet_ll) != null);
        main.findViewById(R.id.me_my_wallet_ll).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        waitFor(() -> rows(wallet).getCount() == 2);
        ListView list = (ListView) wallet.findViewById(R.id.x_list_view);
        View balanceRow = rows(wallet).getView(1, null, list);
        assertEquals("50.00", ((TextView) balanceRow.findViewById(R.id.wallet_money_tv)).getText().toString());
        balanceRow.performClick();
        PointsActivity balance = next(wallet, PointsActivity.class);
        waitFor(() -> balance.findViewById(R.id.points_sv) != null && balance.findViewById(R.id.points_sv).getVisibility() == View.VISIBLE);
        return balance;
    }

    @Test
    public void theWalletShowsTheBalanceAndItsDetails() throws Exception {
        user.walletDetails.add(new String[]{"2", "充值", "+70", "1700000000"});
        user.walletDetails.add(new String[]{"2", "电影票", "-20", "1700000100"});
        PointsActivity balance = openBalance();
        assertEquals("50.00余额", text(balance, R.id.points_um_tv));
        balance.getTitleLayout().getRightExpandLL().performClick();
        ListView[] details = new ListView[1];
        waitFor(() -> (details[0] = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getAdapter().getCount() == 2);
        assertEquals("-20", ((TextView) details[0].getAdapter().getView(0, null, details[0]).findViewById(R.id.points_details_item_num_tv)).getText().toString());
        assertEquals("+70", ((TextView) details[0].getAdapter().getView(1, null, details[0]).findViewById(R.id.points_details_item_num_tv)).getText().toString());
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private RMBPayActivity payPage(String price) throws Exception {
        PointsPayApi order = new Gson().fromJson("{app_kind:'" + RuntimeEnvironment.getApplication().getString(R.string.ibg_kind)
                + "',uid:'" + user.uid + "',currency_id:'2',currency_type:'2',integral:'" + price + "',money:'" + price
                + "',title:'电影票',order_name:'电影票',list:[{goods_name:'电影票',goods_num:'1'}]}", PointsPayApi.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RMBPayActivity.class).putExtra(SuperLinkJS.class.getName(), order);
        RMBPayActivity pay = Robolectric.buildActivity(RMBPayActivity.class, intent).setup().get();
        waitFor(() -> !text(pay, R.id.points_exchange_current_points).isEmpty());
        return pay;
    }

    @Test
    public void goodsArePaidWithTheBalanceAndAlipaysStandInRefuses() throws Exception {
        RMBPayActivity pay = payPage("20");
        ListView choices = (ListView) pay.findViewById(R.id.pay_inner_list_view);
        choices.performItemClick(null, 1, 1);
        pay.findViewById(R.id.points_exchange_ll).performClick();
        waitFor(() -> pay.getString(R.string.oc_pay_not_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, user.balance, 0.001);

        choices.performItemClick(null, 0, 0);
        pay.findViewById(R.id.points_exchange_ll).performClick();
        waitFor(pay::isFinishing);
        assertEquals(30, user.balance, 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // paid through Alipay: nothing is taken from the balance
        PayTask.setPaidForTest(true);
        RMBPayActivity alipay = payPage("20");
        ((ListView) alipay.findViewById(R.id.pay_inner_list_view)).performItemClick(null, 1, 1);
        alipay.findViewById(R.id.points_exchange_ll).performClick();
        waitFor(alipay::isFinishing);
        assertEquals(30, user.balance, 0.001);
        String[] order = user.walletDetails.get(user.walletDetails.size() - 1);
        assertEquals("alipay 电影票 -20", order[0] + " " + order[1] + " " + order[2]);

        // a balance smaller than the price greys its choice
        RMBPayActivity tooDear = payPage("80");
        assertFalse(tooDear.choices.get(0).isCanChoice());
    }

    @Test
    public void aTopUpIsAddedOnlyOnceAlipayHasPaid() throws Exception {
        PointsActivity balance = openBalance();
        balance.findViewById(R.id.points_pay_ll).performClick();
        PrePayActivity topUp = next(balance, PrePayActivity.class);
        ((EditText) topUp.findViewById(R.id.pre_pay_money_et)).setText("25");
        topUp.findViewById(R.id.pre_pay_btn).performClick();
        waitFor(() -> topUp.getString(R.string.oc_pay_not_done).equals(ShadowToast.getTextOfLatestToast()));

        PayTask.setPaidForTest(true);
        topUp.findViewById(R.id.pre_pay_btn).performClick();
        waitFor(topUp::isFinishing);
        assertEquals(75, user.balance, 0.001);
        assertEquals(9000, shadowOf(topUp).getResultCode());
    }

    @Test
    public void aWithdrawalBindsThePhoneAndTheAccountAndShowsItsSteps() throws Exception {
        PointsActivity balance = openBalance();
        balance.findViewById(R.id.points_exchange_ll).performClick();
        BindWithDrawPhoneActivity phone = next(balance, BindWithDrawPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.bind_phone_et)).setText("13800000000");
        phone.findViewById(R.id.bind_send_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), phone.getString(R.string.oc_forget_ensure));
        waitFor(() -> rule.server.smsCode("13800000000") != null);
        ((EditText) phone.findViewById(R.id.bind_code_et)).setText("wrong");
        phone.findViewById(R.id.bind_confirm_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(phone.isFinishing());
        ((EditText) phone.findViewById(R.id.bind_code_et)).setText(rule.server.smsCode("13800000000"));
        phone.findViewById(R.id.bind_confirm_btn).performClick();
        waitFor(phone::isFinishing);

        BindWithDrawAccountActivity account = next(phone, BindWithDrawAccountActivity.class);
        ((EditText) account.findViewById(R.id.bind_account_name_et)).setText("小明");
        ((EditText) account.findViewById(R.id.bind_account_et)).setText("xm@example.com");
        account.findViewById(R.id.bind_account_btn).performClick();
        waitFor(account::isFinishing);

        WithDrawActivity withdraw = next(account, WithDrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.withdraw_money_et)).setText("80");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) withdraw.findViewById(R.id.withdraw_money_et)).setText("40");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        waitFor(withdraw::isFinishing);
        assertEquals(10, user.balance, 0.001);

        WithDrawRecordActivity records = next(withdraw, WithDrawRecordActivity.class);
        waitFor(() -> rows(records).getCount() == 1);
        View record = rows(records).getView(0, null, (ListView) records.findViewById(R.id.x_list_view));
        assertEquals("预计到账", ((TextView) record.findViewById(R.id.withdraw_record_arrival_time_text)).getText().toString()); // in progress
        record.performClick();
        WithDrawRecordDetailsActivity steps = next(records, WithDrawRecordDetailsActivity.class);
        waitFor(() -> ((ListView) steps.findViewById(R.id.x_list_view)).getAdapter().getCount() > 3);

        // back on the balance page: the balance follows the withdrawal, the wallet's list is told, a second 提现 asks for no phone
        new android.app.Instrumentation().callActivityOnRestart(balance);
        waitFor(() -> "10.00余额".equals(text(balance, R.id.points_um_tv)));
        assertEquals(9000, shadowOf(balance).getResultCode());
        balance.findViewById(R.id.points_exchange_ll).performClick();
        next(balance, WithDrawActivity.class);
    }

    @Test
    public void aBalanceBelowTheLeastWithdrawalCannotBeWithdrawn() throws Exception {
        user.balance = 5;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        com.eltevio.dgc.entity.WalletEntity entity = new Gson().fromJson("{currency_id:'2',currency_type:2,currency_name:'余额'}",
                com.eltevio.dgc.entity.WalletEntity.class);
        PointsActivity balance = Robolectric.buildActivity(PointsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PointsActivity.class)
                .putExtra(com.eltevio.dgc.wallet.WalletAdapter.class.getName(), entity)).setup().get();
        waitFor(() -> balance.findViewById(R.id.points_sv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, balance.findViewById(R.id.withdraw_hint_ll).getVisibility());
        balance.findViewById(R.id.points_exchange_ll).performClick();
        assertEquals(null, shadowOf(balance).getNextStartedActivity());
    }
}
