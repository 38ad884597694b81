package com.zenranex.stub.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MyCard payment service: its pay screen, opened for result with the auth code of a
 * MyCard order, and its answer. The answer is unpaid unless a test sets {@link #answer}. The service
 * keeps the auth codes of paid orders, which the platform asks about before it confirms one.
 */
public class MyCardPayment {
    public static final String ACTION_PAY = "com.zenranex.stub.pay.MYCARD";
    public static PayAnswer answer = PayAnswer.UNPAID;
    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());

    public static void startPay(Activity activity, String authCode, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("authcode", authCode), requestCode);
    }

    public static boolean isPaid(int resultCode, Intent data) {
        boolean isPaid = resultCode == Activity.RESULT_OK && data != null && answer.paid(data);
        if (isPaid) paid.add(data.getStringExtra("authcode"));
        return isPaid;
    }

    /** Whether the order of this auth code was paid. */
    public static boolean isPaid(String authCode) {
        return paid.contains(authCode);
    }
}
