// Stand-in for Play Billing's BillingClientStateListener (served only as an AAR); `b` is the obfuscated
// onBillingSetupFinished, each name answering for the other.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    default void onBillingSetupFinished(BillingResult result) {
        b(result);
    }

    default void b(BillingResult result) {
        onBillingSetupFinished(result);
    }

    void onBillingServiceDisconnected();
}
