/*
 * Shows a wallet balance screen: the content stays hidden until the base class delivers loaded
 * data to onPointsLoaded. That method fills the amount, compares the balance with the withdrawal
 * threshold, and wires the pay, withdraw and record taps to listeners that hold that data. The
 * visibility of the withdraw hint row also serves as the gate that WithdrawClickListener checks
 * before it allows a withdrawal.
 */
package com.eltevio.dgc.fragment.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.currency.CurrencyUtil;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

/**
 * 余额
 */
public class BalanceFragment extends WalletBaseFragment {
    private ScrollView scrollView;
    private TextView umTv;
    private TextView payTv;
    private TextView withdrawCountHintTv;
    private TextView withdrawRecordHintTv;
    private TextView withdrawQuestionTv;
    private LinearLayout payLayout;
    private LinearLayout exchangeLayout;
    /**
     * Package-visible so WithdrawClickListener can read its visibility; visible means the balance
     * is below the threshold, and a tap on the withdraw row then does nothing.
     */
    LinearLayout withdrawHintLayout;
    private View topSpaceView;

    public BalanceFragment() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wallet_balance_layout, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        scrollView = (ScrollView) view.findViewById(R.id.points_sv);
        // Kept hidden until onPointsLoaded has data, so empty amounts are not shown while loading.
        scrollView.setVisibility(View.GONE);
        umTv = (TextView) view.findViewById(R.id.points_um_tv);
        payTv = (TextView) view.findViewById(R.id.points_pay_tv);
        payLayout = (LinearLayout) view.findViewById(R.id.points_pay_ll);
        topSpaceView = view.findViewById(R.id.top_space_view);
        exchangeLayout = (LinearLayout) view.findViewById(R.id.points_exchange_ll);
        withdrawHintLayout = (LinearLayout) view.findViewById(R.id.withdraw_hint_ll);
        withdrawHintLayout.setVisibility(View.GONE);
        withdrawCountHintTv = (TextView) view.findViewById(R.id.withdraw_count_hint_tv);
        withdrawRecordHintTv = (TextView) view.findViewById(R.id.withdraw_record_hint_tv);
        // Wraps the record label in double quotes, so a label Records is shown as "Records".
        withdrawRecordHintTv.setText("\"" + getString(R.string.oc_withdraw_record) + "\"");
        withdrawQuestionTv = ((TextView) view.findViewById(R.id.withdraw_question_tv));
        withdrawQuestionTv.setOnClickListener(new HelpClickListener(this));
    }

    @Override
    protected void onPointsLoaded(PointsApi pointsApi) {
        super.onPointsLoaded(pointsApi);

        if (isAdded()) {
            scrollView.setVisibility(View.VISIBLE);

            withdrawCountHintTv.setText(String.format(getString(R.string.oc_withdraw_count_limit),pointsApi.getDraw_money()));
            try {
                // Both values are turned into doubles before comparing. For example, sum 30 and
                // threshold 50 gives 30 < 50, so the hint shows and the withdraw row is dimmed to
                // half opacity. Sum 50 takes the else branch and restores full opacity.
                if (Double.valueOf(pointsApi.getSum()) < Double.valueOf(pointsApi.getDraw_money())) {
                    withdrawHintLayout.setVisibility(View.VISIBLE);
                    ViewHelper.setAlpha(exchangeLayout, 0.5f);
                } else {
                    withdrawHintLayout.setVisibility(View.GONE);
                    ViewHelper.setAlpha(exchangeLayout, 1f);
                }
            } catch (Exception e) {
                // Any exception from the conversion or comparison lands here. The withdraw row and
                // help link are hidden along with the hint, so no withdraw path is offered.
                ExceptionLogger.error(e.getMessage(),e);
                //取错误则全不显示
                withdrawHintLayout.setVisibility(View.GONE);
                exchangeLayout.setVisibility(View.GONE);
                withdrawQuestionTv.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on each load, so a tap always uses the values from the most
            // recent successful response.
            payLayout.setOnClickListener(new BalancePayClickListener(this, pointsApi));
            exchangeLayout.setOnClickListener(new WithdrawClickListener(this, pointsApi));
            withdrawRecordHintTv.setOnClickListener(new WithdrawRecordClickListener(this));
            // When this preference is set, the pay row and its spacer are hidden; nothing here
            // shows them again on a later load.
            if (AppPrefs.getInstance().isCloseMoneyPay()) {
                payLayout.setVisibility(View.GONE);
                topSpaceView.setVisibility(View.GONE);
            }
            umTv.setText(CurrencyUtil.formatAmount(pointsApi.getCurrency_type(), pointsApi.getSum(), pointsApi.getCurrency_name()));
        }
    }
}
