package com.zenranex.stub.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the MyCard payment service: its pay screen, opened for result with the auth code of a
 * MyCard order, and its answer. The answer is unpaid unless a test sets {@link #answer}.
 */
public class MyCardPayment {
    public static final String ACTION_PAY = "com.zenranex.stub.pay.MYCARD";
    public static PayAnswer answer = PayAnswer.UNPAID;

    public static void startPay(Activity activity, String authCode, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("authcode", authCode), requestCode);
    }

    public static boolean isPaid(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null && answer.paid(data);
    }
}
