// Stand-in for Play Billing's PurchaseHistoryResponseListener (served only as an AAR); `e` is the obfuscated
// onPurchaseHistoryResponse, each name answering for the other.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    default void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> records) {
        e(result, records);
    }

    default void e(BillingResult result, List<PurchaseHistoryRecord> records) {
        onPurchaseHistoryResponse(result, records);
    }
}
