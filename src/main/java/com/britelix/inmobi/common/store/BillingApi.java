package com.britelix.inmobi.common.store;

import android.app.Activity;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

// The billing work of one Play Billing generation: PurchaseManager (product details) or BillingManager2
// (SKU details), each answering only the query of its own generation.
public interface BillingApi extends PurchasesUpdatedListener {

    long getPriceMicros(String sku);

    String getPrice(String sku);

    String getPriceText(String sku);

    String getCurrencyCode(String sku);

    String getTitle(String sku);

    boolean isSubscription(String sku);

    boolean isSubscriptionPurchase(Purchase purchase);

    void processPurchases(List<Purchase> purchases);

    void queryPurchaseHistory(String skuType);

    void querySkuDetails(String skuType, List<String> skus, ProductDetailsResponseListener listener);

    void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener listener);

    boolean launchPurchaseFlow(Activity activity, String sku, String accountId, String amount, String payload);
}
