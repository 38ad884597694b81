package com.zenranex.stub.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the P99 payment service: its pay page, opened for result with the url and data of a
 * P99 order, and its answer. The answer is unpaid unless a test sets {@link #answer}.
 */
public class P99Payment {
    public static final String ACTION_PAY = "com.zenranex.stub.pay.P99";
    public static PayAnswer answer = PayAnswer.UNPAID;

    public static void startPay(Activity activity, String url, String data, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("url", url).putExtra("data", data), requestCode);
    }

    public static boolean isPaid(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null && answer.paid(data);
    }
}
