// Stand-in for Play Billing's ConsumeResponseListener (served only as an AAR); `f` is the obfuscated
// onConsumeResponse, each name answering for the other.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    default void onConsumeResponse(BillingResult result, String purchaseToken) {
        f(result, purchaseToken);
    }

    default void f(BillingResult result, String purchaseToken) {
        onConsumeResponse(result, purchaseToken);
    }
}
