/*
 * Holds one billing client and one BillingApi, both fixed at construction. Every query, price
 * lookup and purchase launch goes straight to that api. The client's purchase updates also reach
 * this wrapper first and go on to the same api. Callers can read isAsyncSupported to learn which
 * billing generation was picked.
 */
package com.britelix.inmobi.common.store;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// Builds the Play Billing client for the store's BillingManager and hands its calls to PurchaseManager when the
// client has product details, else to BillingManager2.
class BillingClientWrapper implements PurchasesUpdatedListener {

    private final BillingClient client;
    private final boolean asyncSupported;
    private final BillingApi api;

    /**
     * The client is built with this wrapper as its purchase listener. The api field is final and
     * set only here, so the generation picked in the constructor holds for the wrapper's whole
     * life.
     */
    BillingClientWrapper(Context context, PurchaseListener listener) {
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // True only when the client reports the product-details feature with response code OK; any
        // other code picks BillingManager2.
        asyncSupported = client.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
        api = asyncSupported ? new PurchaseManager(client, listener) : new BillingManager2(client, listener);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Updates are not filtered here; the chosen api sees every result, including failures and
        // a null purchase list.
        api.onPurchasesUpdated(result, purchases);
    }

    public boolean isReady() {
        return client.isReady();
    }

    public boolean isAsyncSupported() {
        return asyncSupported;
    }

    /**
     * Both query overloads reach the api, and only the one that matches the chosen generation gets
     * an answer from it.
     */
    public void querySkuDetails(String skuType, List<String> skus, ProductDetailsResponseListener listener) {
        api.querySkuDetails(skuType, skus, listener);
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        api.querySkuDetails(skuType, skus, listener);
    }

    // The product's title.
    public String lookupString(String sku) {
        return api.getTitle(sku);
    }

    // Handles the purchases of this type that are still owned.
    public void clearPending(String skuType) {
        api.queryPurchaseHistory(skuType);
    }

    public boolean hasSku(String sku) {
        // A product counts as known when the api gives it a non-empty title; a null or empty title
        // both read as absent.
        return !TextUtils.isEmpty(api.getTitle(sku));
    }

    public String getPrice(String sku) {
        return api.getPrice(sku);
    }

    public String getSkuJson(String sku) {
        JSONObject json = new JSONObject();
        // If a put throws, the trace is printed and the object keeps only the keys added before
        // the failure, so a caller can get partial JSON rather than an error.
        try {
            // price_amount_micros is the long from getPriceMicros, e.g. 990000 for a price of 0.99
            // in the given currency code.
            json.put("productId", sku).put("title", api.getTitle(sku)).put("price", api.getPrice(sku))
                    .put("price_amount_micros", api.getPriceMicros(sku))
                    .put("price_currency_code", api.getCurrencyCode(sku));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public boolean launchPurchaseFlow(Activity activity, String sku, String accountId, String amount, String payload) {
        return api.launchPurchaseFlow(activity, sku, accountId, amount, payload);
    }

    public boolean isSubscriptionPurchase(Purchase purchase) {
        return api.isSubscriptionPurchase(purchase);
    }

    public boolean isSubscription(String sku) {
        return api.isSubscription(sku);
    }

    public long getPriceMicros(String sku) {
        return api.getPriceMicros(sku);
    }

    public String getCurrencyCode(String sku) {
        return api.getCurrencyCode(sku);
    }
}
