package com.zenranex.stub.pay;

import android.content.Intent;

/**
 * Stand-in part shared by the billing and payment stand-ins (Play billing, MyCard, Gash, P99): decides
 * whether the answer of a purchase screen is paid. It is given the request intent that the host hands
 * back as the data. Every stand-in starts with {@link #UNPAID}; only tests install another answer.
 */
public interface PayAnswer {
    PayAnswer UNPAID = request -> false;

    boolean paid(Intent request);
}
