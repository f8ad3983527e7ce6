/*
 * Shows a points screen built on WalletBaseFragment; the content stays hidden until data loads.
 * Then the amount and the currency-named pay and exchange labels are filled, and the pay and
 * exchange rows get listeners carrying that data. Tapping the amount reloads the data through
 * refresh.
 */
package com.eltevio.dgc.fragment.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.currency.CurrencyUtil;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

/**
 * 积分
 */
public class PointsFragment extends WalletBaseFragment {
    private ScrollView scrollView;
    private TextView umTv;
    private TextView payTv;
    private TextView exchangeTv;
    private LinearLayout payLayout;
    private LinearLayout exchangeLayout;
    private View topSpaceView;

    public PointsFragment() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wallet_points_layout, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        scrollView = (ScrollView) view.findViewById(R.id.points_sv);
        // Stays hidden until onPointsLoaded runs, so the screen shows nothing if loading never
        // succeeds.
        scrollView.setVisibility(View.GONE);
        umTv = (TextView) view.findViewById(R.id.points_um_tv);
        payTv = (TextView) view.findViewById(R.id.points_pay_tv);
        payLayout = (LinearLayout) view.findViewById(R.id.points_pay_ll);
        topSpaceView = view.findViewById(R.id.top_space_view);
        exchangeTv = (TextView) view.findViewById(R.id.points_exchange_tv);
        exchangeLayout = (LinearLayout) view.findViewById(R.id.points_exchange_ll);

        // Set once here because it needs no loaded data, unlike the pay and exchange listeners.
        umTv.setOnClickListener(new PointsUmClickListener(this));
    }

    @Override
    protected void onPointsLoaded(PointsApi pointsApi) {
        super.onPointsLoaded(pointsApi);

        if (isAdded()) {
            scrollView.setVisibility(View.VISIBLE);

            payLayout.setOnClickListener(new PointsPayClickListener(this, pointsApi));
            exchangeLayout.setOnClickListener(new PointsExchangeClickListener(this, pointsApi));
            // This screen checks isClosePay, a different preference from the balance screen's
            // isCloseMoneyPay. The hidden rows are not shown again on a later load.
            if (AppPrefs.getInstance().isClosePay()) {
                payLayout.setVisibility(View.GONE);
                topSpaceView.setVisibility(View.GONE);
            }
            umTv.setText(CurrencyUtil.formatAmount(pointsApi.getCurrency_type(), pointsApi.getSum(), pointsApi.getCurrency_name()));
            // The labels put the currency name before fixed strings: for example, currency Gold
            // with a pay string Pay gives GoldPay, since no space is added here.
            payTv.setText(pointsApi.getCurrency_name() + getString(R.string.oc_pay_name));
            exchangeTv.setText(pointsApi.getCurrency_name() + getString(R.string.oc_exchange_name));
        }
    }

    /** A tap on the amount loads it again. */
    void onAmountClick() {
        // refresh does nothing once the fragment is detached, and also nothing if no wallet entity
        // was set.
        refresh();
    }
}
