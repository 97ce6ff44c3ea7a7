// Stand-in for Play Billing's PurchaseHistoryRecord (served only as an AAR): `b` the purchase's JSON, `g` its
// signature.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    private final String originalJson;
    private final String signature;

    PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String b() {
        return originalJson;
    }

    public String g() {
        return signature;
    }
}
