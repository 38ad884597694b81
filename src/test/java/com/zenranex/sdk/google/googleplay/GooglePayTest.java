/*
 * Checks that a Google Play purchase the store holds but the game never finished is found by
 * queryMissingOrder. The order must then be verified with the server and removed from both the
 * local order table and the stub store. The stub store is the static IabHelper.owned map, so it is
 * cleared after each test to keep purchases from carrying over.
 */
package com.zenranex.sdk.google.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.PayRig;
import com.zenranex.stub.host.HostRunner;

import jp.co.calreza.warofcivilization.android.GameSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(HostRunner.class)
public class GooglePayTest extends PayRig {

    @After
    public void forgetPurchases() {
        IabHelper.owned.clear();
    }

    @Test
    public void missingOrderIsVerifiedAndReported() throws Exception {
        start();
        // Places a gem550 order so the local table holds a row whose order id the stub purchase
        // can then carry.
        GameSDK.Google_pay("self1", "r1", "c1", "s1", "gem550", "3", "20");
        settle();
        String order = ZenranexSdkDbManager.getInstance().selectGoogleList().get(0).getOrder();
        // The store took the payment, but the game was closed before it heard of it.
        IabHelper.owned.put("gem550", new Purchase(activity.getPackageName(), "gem550", order));
        // Drops the payment's own callbacks so only the query's report is counted.
        results.clear();

        // Only gem550 is owned, so gem100 yields nothing and the single report lists one order.
        LJPayAPI.getInstance().queryMissingOrder(new ArrayList<String>(Arrays.asList("gem100", "gem550")));
        settle();

        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        assertEquals(171, results.get(0)[1]);
        List<?> found = (List<?>) results.get(0)[2];
        assertEquals(order, ((GooglePayInfo) found.get(0)).getOrder());
        JSONObject verify = sent("47").get(0);
        assertEquals(order + " gem550 4.99 USD", verify.getString("order") + " " + verify.getString("productid") + " "
                + verify.getString("money") + " " + verify.getString("currency"));
        assertTrue(ZenranexSdkDbManager.getInstance().selectGoogleList().isEmpty());
        assertTrue(IabHelper.owned.isEmpty());
    }
}
