/*
 * Subclasses the billing stub and keeps an in-memory store. launchBillingFlow records a PURCHASED
 * purchase under a new token and reports it to the app's listener on the main looper, and
 * consumeAsync drops that token. queryPurchasesAsync returns owned purchases whose product type
 * was seen in an earlier querySkuDetailsAsync. install swaps this store into the
 * BillingClientHelper singleton's private mBillingClient by reflection, with the helper as the
 * purchase listener, so the helper's later billing calls reach this store.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.almevik.kanjiquiz.util.BillingClientHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-only store that takes payment, put by tests in place of the unpaid billing stand-in: a
 * purchase flow ends PURCHASED, and the store owns the product until the app consumes it.
 */
public class PaidStore extends BillingClient {
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener app;
    /**
     * Maps each product id to the type it was queried with; purchases of ids never queried match
     * no type in queryPurchasesAsync.
     */
    private final Map<String, String> types = new HashMap<>();
    /** Owned products by purchase token. */
    public final Map<String, Purchase> owned = new LinkedHashMap<>();

    private PaidStore(PurchasesUpdatedListener app) {
        super(app);
        this.app = app;
    }

    /** Puts a paying store into the app's BillingClientHelper. */
    public static PaidStore install() throws ReflectiveOperationException {
        BillingClientHelper helper = BillingClientHelper.getInstance();
        PaidStore store = new PaidStore(helper);
        Field client = BillingClientHelper.class.getDeclaredField("mBillingClient");
        client.setAccessible(true);
        client.set(helper, store);
        return store;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        for (String sku : params.getSkusList()) types.put(sku, params.getSkuType());
        super.querySkuDetailsAsync(params, listener);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        // For example, the first purchase of "a.b.credits50" while nothing is owned gets the token
        // "token-1-a.b.credits50".
        String token = "token-" + (owned.size() + 1) + "-" + sku;
        try {
            // The JSON has only productIds, purchaseState and purchaseToken, so isAcknowledged
            // reads false; the signature is empty.
            Purchase purchase = new Purchase(new JSONObject().put("productIds", new org.json.JSONArray().put(sku))
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED).put("purchaseToken", token).toString(), "");
            owned.put(token, purchase);
            // The update is posted, so the listener runs only after launchBillingFlow has returned
            // OK, on a later turn of the main looper; this is why tests idle or wait after a tap.
            main.post(() -> app.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return OK;
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The token leaves the owned map before the stub posts the consume response carrying that
        // token.
        owned.remove(params.getPurchaseToken());
        super.consumeAsync(params, listener);
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned.values()) {
            // The type is compared using the first product id only, and skuType.equals is called
            // first, so an id with no known type is skipped without an exception.
            if (skuType.equals(types.get(p.getSkus().get(0)))) list.add(p);
        }
        main.post(() -> listener.onQueryPurchasesResponse(OK, list));
    }
}
