package com.britelix.inmobi.common.store;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

// What BillingManager2 and PurchaseManager report to the store's BillingManager.
interface PurchaseListener {

    // The billing client is connected.
    void onBillingReady();

    void onPurchaseResult(BillingResult result, Purchase purchase, String orderId);

    void onError(String message);

    void logState(String from, int reason);

    // A purchase was consumed or acknowledged.
    void onPurchaseFinished(Purchase purchase);
}
