package com.eltevio.dgc.activity.wallet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import selnotia.zbzq.R;

/**
 * Pays the goods the way picked: with the balance (the order is paid from it), or with Alipay
 * (the order is paid once Alipay says so: resultStatus 9000).
 */
class ExchangeClickListener implements View.OnClickListener {
    /** The currency of an order that Alipay has paid. */
    static final String ALIPAY = "alipay";
    final RMBPayActivity activity;

    ExchangeClickListener(RMBPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedIndex == 0) {
            activity.payOrder(activity.payApi.getCurrency_id(), activity.payApi.getCurrency_type());
        } else if (activity.selectedIndex == 1) {
            final String order = "subject=" + activity.payApi.getTitle() + "&total_fee=" + activity.payApi.getMoney();
            new Thread() {
                @Override
                public void run() {
                    final String result = new PayTask(activity).pay(order, true);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.contains("resultStatus={9000}")) {
                                activity.payOrder(ALIPAY, ALIPAY); // paid by Alipay, not from the wallet
                            } else {
                                activity.showToast(activity.getString(R.string.oc_pay_not_done));
                            }
                        }
                    });
                }
            }.start();
        } else {
            activity.showToast(activity.getString(R.string.oc_pay_choose_way));
        }
    }
}
