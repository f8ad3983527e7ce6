// Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask), which no registry serves: a payment
// is never made here. pay() answers unpaid (resultStatus 6001, cancelled), unless a test's own call
// to setPaidForTest(true) has said the next payments are paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocks like the real one does: call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        return paidForTest ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
