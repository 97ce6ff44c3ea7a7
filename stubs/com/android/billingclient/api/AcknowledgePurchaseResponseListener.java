// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (served only as an AAR); `d` is the obfuscated
// onAcknowledgePurchaseResponse, each name answering for the other.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    default void onAcknowledgePurchaseResponse(BillingResult result) {
        d(result);
    }

    default void d(BillingResult result) {
        onAcknowledgePurchaseResponse(result);
    }
}
