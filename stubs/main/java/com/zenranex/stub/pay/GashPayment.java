package com.zenranex.stub.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Gash payment service: its pay screen, opened for result with the auth token of a
 * Gash order, and its answer. The answer is unpaid unless a test sets {@link #answer}.
 */
public class GashPayment {
    public static final String ACTION_PAY = "com.zenranex.stub.pay.GASH";
    public static PayAnswer answer = PayAnswer.UNPAID;

    public static void startPay(Activity activity, String authToken, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("token", authToken), requestCode);
    }

    public static boolean isPaid(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null && answer.paid(data);
    }
}
