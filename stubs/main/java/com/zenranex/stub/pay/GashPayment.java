package com.zenranex.stub.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Gash payment service: its pay screen, opened for result with the auth token of a
 * Gash order, and its answer. The answer is unpaid unless a test sets {@link #answer}. The service
 * keeps the auth tokens of paid orders, which the platform asks about before it confirms one.
 */
public class GashPayment {
    public static final String ACTION_PAY = "com.zenranex.stub.pay.GASH";
    public static PayAnswer answer = PayAnswer.UNPAID;
    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());

    public static void startPay(Activity activity, String authToken, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("token", authToken), requestCode);
    }

    public static boolean isPaid(int resultCode, Intent data) {
        boolean isPaid = resultCode == Activity.RESULT_OK && data != null && answer.paid(data);
        if (isPaid) paid.add(data.getStringExtra("token"));
        return isPaid;
    }

    /** Whether the order of this auth token was paid. */
    public static boolean isPaid(String authToken) {
        return paid.contains(authToken);
    }
}
