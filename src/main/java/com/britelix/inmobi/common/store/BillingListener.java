package com.britelix.inmobi.common.store;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j;

// What the game's billing layer hears from the store (set through BillingSdk.setListener).
public interface BillingListener {

    // The product details of the last query are in.
    void onSkuDetailsReady();

    void onPurchaseResult(j result, Purchase purchase, String type);

    // A billing result or error, as text.
    void onBillingMessage(String message);

    // A subscription: its purchase JSON with the package name.
    void onPurchaseJson(String purchaseJson);

    // An in-app purchase: its JSON and signature.
    void onPurchaseReceived(String purchaseJson, String signature);
}
