package com.zenranex.sdk.google.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenranex.stub.pay.PayAnswer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Stand-in for the Play in-app billing helper (IabHelper) as GooglePay uses it. Product details come
 * from the catalog file googleplay/catalog.json on the class path. A purchase opens the store's
 * purchase screen for result; its answer, back through handleActivityResult, is unpaid unless a test
 * sets {@link #answer}. Owned (paid, not consumed) purchases are kept in memory, one per product, for
 * queryInventoryAsync and consumeAsync. Listeners are called back at once.
 */
public class IabHelper {
    public static final String ACTION_PURCHASE = "com.zenranex.stub.billing.PURCHASE";
    public static PayAnswer answer = PayAnswer.UNPAID;
    /**
     * Static, so ownership is shared by every helper but lasts only as long as the process,
     * whereas with Play the store keeps ownership.
     */
    static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

    String mPackageName;
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The key is ignored here, whereas Play's IabHelper uses it to verify each purchase's
     * signature.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mPackageName = ctx.getPackageName();
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * This stub always succeeds without binding to a billing service, and its other methods do not
     * require setup first, unlike Play's IabHelper, which throws IllegalStateException before
     * setup.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (owned.containsKey(sku)) {
            listener.onIabPurchaseFinished(new IabResult(7, "Item Already Owned"), null);
            return;
        }
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku)
                .putExtra("developerPayload", extraData), requestCode);
    }

    /**
     * This stub returns nothing, whereas Play's IabHelper returns whether it handled the result;
     * here only the request code is checked, and no purchase signature is verified.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) throws Exception {
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        if (requestCode != mRequestCode || listener == null) {
            return;
        }
        mPurchaseListener = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
        } else if (!answer.paid(data)) {
            listener.onIabPurchaseFinished(new IabResult(1, "Purchase not paid."), null);
        } else {
            Purchase purchase = new Purchase(mPackageName, data.getStringExtra("sku"), data.getStringExtra("developerPayload"));
            owned.put(purchase.getSku(), purchase);
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, consume(purchase));
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<IabResult>();
        for (Purchase purchase : purchases) {
            results.add(consume(purchase));
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    IabResult consume(Purchase purchase) {
        if (owned.remove(purchase.getSku(), purchase)) {
            return new IabResult(0, "Successful consume of sku " + purchase.getSku());
        }
        return new IabResult(8, "Item not owned: " + purchase.getSku());
    }

    public void querySkuDetailsAsync(ArrayList<String> skus, String itemType, QuerySkuDetailsFinishedListener listener) {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        try {
            Map<String, SkuDetails> catalog = catalog();
            for (String sku : skus) {
                SkuDetails d = catalog.get(sku);
                if (d != null && d.getType().equals(itemType)) {
                    details.add(d);
                }
            }
        } catch (Exception e) {
            listener.onQuerySkuDetailsFinished(new IabResult(6, "Error reading the catalog: " + e), details);
            return;
        }
        listener.onQuerySkuDetailsFinished(new IabResult(0, "OK"), details);
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        try {
            Map<String, SkuDetails> catalog = catalog();
            for (Purchase purchase : owned.values()) {
                inventory.mPurchaseMap.put(purchase.getSku(), purchase);
                if (catalog.containsKey(purchase.getSku())) {
                    inventory.mSkuMap.put(purchase.getSku(), catalog.get(purchase.getSku()));
                }
            }
        } catch (Exception e) {
            listener.onQueryInventoryFinished(new IabResult(6, "Error reading the catalog: " + e), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    static Map<String, SkuDetails> catalog() throws Exception {
        Map<String, SkuDetails> catalog = new LinkedHashMap<String, SkuDetails>();
        try (InputStream in = IabHelper.class.getResourceAsStream("/googleplay/catalog.json")) {
            JSONArray products = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < products.length(); i++) {
                SkuDetails d = new SkuDetails(products.getJSONObject(i));
                catalog.put(d.getSku(), d);
            }
        }
        return catalog;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public interface QuerySkuDetailsFinishedListener {
        void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetailsList);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }
}
