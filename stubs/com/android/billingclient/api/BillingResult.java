// Stand-in for Play Billing's BillingResult (served only as an AAR), under its real and its obfuscated names.
package com.android.billingclient.api;

public class BillingResult extends j {

    static BillingResult of(int code) {
        return newBuilder().setResponseCode(code).build();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder c() {
        return newBuilder();
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int code) {
            result.responseCode = code;
            return this;
        }

        public Builder c(int code) {
            return setResponseCode(code);
        }

        /**
         * Hands out its one instance, so later setters change it; Play Billing builds a fresh
         * result.
         */
        public BillingResult build() {
            return result;
        }

        public BillingResult a() {
            return result;
        }
    }
}
