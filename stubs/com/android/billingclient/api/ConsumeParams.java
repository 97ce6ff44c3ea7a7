// Stand-in for Play Billing's ConsumeParams (served only as an AAR): the purchase token, set under
// the real names and the obfuscated ones (`b()` builder, `b(token)`, `a()` build).
package com.android.billingclient.api;

public class ConsumeParams {

    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder b() {
        return newBuilder();
    }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String token) {
            params.purchaseToken = token;
            return this;
        }

        public Builder b(String token) {
            return setPurchaseToken(token);
        }

        public ConsumeParams build() {
            return params;
        }

        public ConsumeParams a() {
            return params;
        }
    }
}
