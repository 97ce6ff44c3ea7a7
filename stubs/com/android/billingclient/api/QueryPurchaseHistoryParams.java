// Stand-in for Play Billing's QueryPurchaseHistoryParams (served only as an AAR), under the obfuscated names the
// app calls: the builder class and its factory `a`, `b(productType)`, `a()` build.
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {

    String productType;

    public static a a() {
        return new a();
    }

    public static class a {
        private final QueryPurchaseHistoryParams params = new QueryPurchaseHistoryParams();

        public a b(String productType) {
            params.productType = productType;
            return this;
        }

        public QueryPurchaseHistoryParams a() {
            return params;
        }
    }
}
