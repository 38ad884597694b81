/*
 * Drives LJPayAPI and GameSDK's pay entry points end to end on top of PayRig. Each test calls
 * start() for a new guest session, makes pay, SKU or missing-order calls, and calls settle() after
 * each one so background requests and the callbacks they post finish before the asserts. Outcomes
 * are read from three places: the listener reports PayRig collects in results as {success, code,
 * result}, the account-platform requests that sent() picks out by method, and the local order
 * tables of ZenranexSdkDbManager. Pay answers start out unpaid. A test sets IabHelper.answer, or
 * the MyCard, Gash and P99 answers, to a lambda returning true to make later purchases succeed,
 * and PayRig.stop() sets them back after each test.
 */
package com.zenranex.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tendcloud.tenddata.TalkingDataGA;
import com.zenranex.official.sdk.db.GashPayInfo;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.sdk.google.googleplay.IabHelper;
import com.zenranex.sdk.google.googleplay.SkuDetails;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.pay.GashPayment;
import com.zenranex.stub.pay.MyCardPayment;
import com.zenranex.stub.pay.P99Payment;

import jp.co.calreza.warofcivilization.android.GameSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * HostRunner is the Robolectric runner that leaves org.apache.http classes to the test class path.
 */
@RunWith(HostRunner.class)
public class LJPayAPITest extends PayRig {

    @Test
    public void googlePayOrdersAndReportsUnpaid() throws Exception {
        start();
        // The sixth argument, "3", ends up in viplevel and the seventh, "20", in level, as the
        // joined string below shows.
        GameSDK.Google_pay("self1", "r1", "c1", "s1", "gem100", "3", "20");
        settle();

        JSONObject order = sent("46").get(0);
        // money and currency are not passed by the caller; 0.99 USD is the catalog price of
        // gem100.
        assertEquals("gem100 0.99 USD s1 r1 20 3", order.getString("productid") + " " + order.getString("money") + " "
                + order.getString("currency") + " " + order.getString("serverid") + " " + order.getString("roleid")
                + " " + order.getString("level") + " " + order.getString("viplevel"));
        assertEquals(1, results.size());
        assertEquals(false, results.get(0)[0]);
        // code arrives as an int boxed to Integer, which is why it is compared with the int 173
        // and not a long.
        assertEquals(173, results.get(0)[1]);
        // An unpaid purchase sends no method-47 request.
        assertTrue(sent("47").isEmpty());
    }

    @Test
    public void googlePayPaidIsVerifiedAndConsumed() throws Exception {
        start();
        // Drops the calls recorded during init and login, so the analytics checks below see only
        // the purchases'.
        TalkingDataGA.calls().clear();
        // Every purchase request now answers paid until stop() resets the static answer.
        IabHelper.answer = request -> true;
        GameSDK.Google_pay("self1", "r1", "c1", "s1", "gem100", "3", "20");
        settle();
        // Consumed, so the same product can be bought again.
        GameSDK.Google_pay("self1", "r1", "c1", "s1", "gem100", "3", "20");
        settle();

        // Each paid purchase sends one method-47 request, so a count of two shows the second
        // purchase went through after the first.
        assertEquals(2, sent("47").size());
        assertEquals(2, results.size());
        for (Object[] result : results) {
            assertEquals(true, result[0]);
            assertEquals(173, result[1]);
            Map<?, ?> map = (Map<?, ?>) result[2];
            // In this map, priceAmountMicros holds 0.99, the price in currency units, unlike the
            // SkuDetails getter further down, which gives 9990000 for a 9.99 price.
            assertEquals("gem100 0.99 USD", map.get("sku") + " " + map.get("priceAmountMicros") + " " + map.get("priceCurrencyCode"));
        }
        // The order id from the first method-47 request ties the analytics calls to that purchase.
        // The charge request carries the SKU, the amount 0.99 twice, the currency and the channel
        // name.
        String order = sent("47").get(0).getString("order");
        assertTrue(TalkingDataGA.calls().contains(
                "TDGAVirtualCurrency.onChargeRequest(" + order + ", gem100, 0.99, USD, 0.99, Google)"));
        assertTrue(TalkingDataGA.calls().contains("TDGAVirtualCurrency.onChargeSuccess(" + order + ")"));
        // After consumption, no row is left in the Google order table.
        assertTrue(ZenranexSdkDbManager.getInstance().selectGoogleList().isEmpty());
    }

    @Test
    public void payTypeInDisablePayIsRefused() throws Exception {
        // Only googlepay is listed, so the Google purchase sends no method-46 order while the
        // MYCARD order still sends method 48; stop() clears the property.
        System.setProperty("stub.server.disablePay", "googlepay");
        start();
        GameSDK.Google_pay("self1", "r1", "c1", "s1", "gem100", "3", "20");
        settle();
        LJPayAPI.getInstance().pay(order(MYCARD));
        settle();

        assertTrue(sent("46").isEmpty());
        assertEquals(1, sent("48").size());
    }

    @Test
    public void skuQueriesReportCatalogDetails() throws Exception {
        start();
        // Both queries are made before a single settle(). The asserts rely on their reports
        // arriving in call order: first a JSONArray with code 172, then a List of SkuDetails with
        // code 170.
        LJPayAPI.getInstance().querySkus("google_pay", new ArrayList<String>(Arrays.asList("gem100", "gem550")));
        LJPayAPI.getInstance().querySkuDetailsAsync("google_pay", "gem1200");
        settle();

        assertEquals(true, results.get(0)[0]);
        assertEquals(172, results.get(0)[1]);
        JSONArray skus = (JSONArray) results.get(0)[2];
        assertEquals(2, skus.length());
        // Index 1 is gem550, following the order of the requested list; its price fields come back
        // as strings.
        JSONObject gem550 = skus.getJSONObject(1);
        assertEquals("gem550 $4.99 550 Gems inapp 4.99 USD", gem550.getString("sku") + " " + gem550.getString("price") + " "
                + gem550.getString("title") + " " + gem550.getString("type") + " " + gem550.getString("priceAmountMicros")
                + " " + gem550.getString("priceCurrencyCode"));
        assertEquals(true, results.get(1)[0]);
        assertEquals(170, results.get(1)[1]);
        SkuDetails gem1200 = ((List<SkuDetails>) results.get(1)[2]).get(0);
        assertEquals("gem1200 9990000 USD", gem1200.getSku() + " " + gem1200.getPriceAmountMicros() + " " + gem1200.getPriceCurrencyCode());
    }

    /** Pays twice with the pay type: answered unpaid, then paid. */
    private void payUnpaidThenPaid(String payType) throws Exception {
        start();
        LJPayAPI.getInstance().pay(order(payType));
        settle();
        // A single assignment chain sets all three answers, so this helper serves any of the three
        // pay types.
        MyCardPayment.answer = GashPayment.answer = P99Payment.answer = request -> true;
        LJPayAPI.getInstance().pay(order(payType));
        settle();

        // Both purchases report code 173; only the success flag tells them apart, and only the
        // paid report's map is checked.
        assertEquals(2, results.size());
        assertEquals(false, results.get(0)[0]);
        assertEquals(173, results.get(0)[1]);
        assertEquals(true, results.get(1)[0]);
        assertEquals(173, results.get(1)[1]);
        assertEquals("gem100", ((Map<?, ?>) results.get(1)[2]).get("sku"));
    }

    @Test
    public void myCardPayOrdersAndVerifiesPaid() throws Exception {
        // The helper leaves two method-48 order requests and one method-49 verify request from the
        // paid purchase.
        payUnpaidThenPaid(MYCARD);
        assertEquals(2, sent("48").size());
        JSONObject verify = sent("49").get(0);
        assertEquals(((Map<?, ?>) results.get(1)[2]).get("order"), verify.getString("order"));
        // The map key mycardauth is sent under the request key authcode.
        assertEquals(((Map<?, ?>) results.get(1)[2]).get("mycardauth"), verify.getString("authcode"));
        // Two purchases were made, but only one MyCard row is in the table afterwards.
        assertEquals(1, ZenranexSdkDbManager.getInstance().selectMycardList().size());
    }

    @Test
    public void gashPayOrdersAndVerifiesPaid() throws Exception {
        // Same flow as MyCard, with orders sent as method 51, verification as method 52, and the
        // map key gashauth sent as authcode.
        payUnpaidThenPaid(GASH);
        assertEquals(2, sent("51").size());
        JSONObject verify = sent("52").get(0);
        assertEquals(((Map<?, ?>) results.get(1)[2]).get("order"), verify.getString("order"));
        assertEquals(((Map<?, ?>) results.get(1)[2]).get("gashauth"), verify.getString("authcode"));
        assertEquals(1, ZenranexSdkDbManager.getInstance().selectGashList().size());
    }

    @Test
    public void p99PayOrdersAndReportsPaid() throws Exception {
        // The P99 flow is checked through its two method-53 requests only; the second one carries
        // productid gem100.
        payUnpaidThenPaid(P99);
        assertEquals(2, sent("53").size());
        assertEquals("gem100", sent("53").get(1).getString("productid"));
    }

    @Test
    public void missingOrderCheckDropsUnpaidOrders() throws Exception {
        // This leaves one unpaid order stored for each of Google, MyCard and Gash. results.clear()
        // then drops their three unpaid reports, so only reports from the check are counted.
        start();
        GameSDK.Google_pay("self1", "r1", "c1", "s1", "gem100", "3", "20");
        settle();
        LJPayAPI.getInstance().pay(order(MYCARD));
        settle();
        LJPayAPI.getInstance().pay(order(GASH));
        settle();
        results.clear();

        // The check sends one verify request per stored order (methods 47, 49 and 52). With the
        // answers still unpaid, it reports nothing and deletes all three rows.
        LJPayAPI.getInstance().queryMissingOrder(new ArrayList<String>(Arrays.asList("gem100")));
        settle();

        assertEquals(1, sent("47").size());
        assertEquals(1, sent("49").size());
        assertEquals(1, sent("52").size());
        assertTrue(results.isEmpty());
        assertTrue(ZenranexSdkDbManager.getInstance().selectGoogleList().isEmpty());
        assertTrue(ZenranexSdkDbManager.getInstance().selectMycardList().isEmpty());
        assertTrue(ZenranexSdkDbManager.getInstance().selectGashList().isEmpty());
    }

    @Test
    public void missingOrderCheckKeepsOtherPlayersOrders() throws Exception {
        // The two orders are made as the guest; the facebook login then switches the current
        // account before the check runs.
        start();
        GameSDK.Google_pay("self1", "r1", "c1", "s1", "gem100", "3", "20");
        settle();
        LJPayAPI.getInstance().pay(order(MYCARD));
        settle();
        System.setProperty("stub.facebook.account", "100200300");
        GameSDK.login("facebook");
        settle();
        results.clear();

        LJPayAPI.getInstance().queryMissingOrder(new ArrayList<String>(Arrays.asList("gem100")));
        settle();

        // Each stored order is still verified once, but because the guest made them they are not
        // deleted while another account is logged in.
        assertEquals(1, sent("47").size());
        assertEquals(1, sent("49").size());
        assertTrue(results.isEmpty());
        assertEquals(1, ZenranexSdkDbManager.getInstance().selectGoogleList().size());
        assertEquals(1, ZenranexSdkDbManager.getInstance().selectMycardList().size());
    }

    @Test
    public void missingOrderCheckReportsConfirmedOrdersBesideKeptOnes() throws Exception {
        // Two orders are made as the guest and two more after the facebook login. results.clear()
        // sits between them, so results.get(0) and get(1) are the facebook account's MyCard and
        // Gash reports.
        start();
        LJPayAPI.getInstance().pay(order(MYCARD));
        settle();
        LJPayAPI.getInstance().pay(order(GASH));
        settle();
        System.setProperty("stub.facebook.account", "100200300");
        GameSDK.login("facebook");
        settle();
        results.clear();
        LJPayAPI.getInstance().pay(order(MYCARD));
        settle();
        LJPayAPI.getInstance().pay(order(GASH));
        settle();
        Map<?, ?> myCard = (Map<?, ?>) results.get(0)[2];
        Map<?, ?> gash = (Map<?, ?>) results.get(1)[2];
        // The player paid these two at last, but the game was closed before it heard of it.
        MyCardPayment.answer = GashPayment.answer = request -> true;
        // isPaid is called directly with RESULT_OK and the auth value taken from each report;
        // MyCard reads it from the extra authcode, Gash from token.
        MyCardPayment.isPaid(Activity.RESULT_OK, new Intent().putExtra("authcode", (String) myCard.get("mycardauth")));
        GashPayment.isPaid(Activity.RESULT_OK, new Intent().putExtra("token", (String) gash.get("gashauth")));
        results.clear();

        LJPayAPI.getInstance().queryMissingOrder(new ArrayList<String>(Arrays.asList("gem100")));
        settle();

        // Each batch reports its confirmed order; the guest's orders stay stored.
        HashSet<Object> reported = new HashSet<Object>();
        // Reports may come in either order, and each one holds a List of MyCardPayInfo or
        // GashPayInfo, so the order ids are gathered into a set before comparing.
        for (Object[] result : results) {
            assertEquals(true, result[0]);
            assertEquals(171, result[1]);
            for (Object info : (List<?>) result[2]) reported.add(info instanceof MyCardPayInfo
                    ? ((MyCardPayInfo) info).getOrder() : ((GashPayInfo) info).getOrder());
        }
        assertEquals(new HashSet<Object>(Arrays.asList(myCard.get("order"), gash.get("order"))), reported);
        // Each table held two rows before the check, and one of each is left.
        assertEquals(1, ZenranexSdkDbManager.getInstance().selectMycardList().size());
        assertEquals(1, ZenranexSdkDbManager.getInstance().selectGashList().size());
    }
}
