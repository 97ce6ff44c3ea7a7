// Stand-in for Play Billing's AcknowledgePurchaseParams (served only as an AAR): the purchase token, set under
// the real names and the obfuscated ones (`b()` builder, `b(token)`, `a()` build).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder b() {
        return newBuilder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String token) {
            params.purchaseToken = token;
            return this;
        }

        public Builder b(String token) {
            return setPurchaseToken(token);
        }

        public AcknowledgePurchaseParams build() {
            return params;
        }

        public AcknowledgePurchaseParams a() {
            return params;
        }
    }
}
