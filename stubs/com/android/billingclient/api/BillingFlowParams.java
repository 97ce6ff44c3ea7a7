// Stand-in for Play Billing's BillingFlowParams (served only as an AAR): the product to buy, from SkuDetails or
// ProductDetails, and the obfuscated account (`c`) and profile (`d`) ids, which it drops. Obfuscated builder names: `a()`
// builder, `e(products)`, `a()` build; ProductDetailsParams: `a()` builder, `c(details)`, `b(offerToken)`, `a()`.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    String productId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder a() {
        return newBuilder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails details) {
            params.productId = details.n();
            return this;
        }

        public Builder e(List<ProductDetailsParams> products) {
            params.productId = products.get(0).details.d();
            return this;
        }

        public Builder c(String accountId) {
            return this;
        }

        public Builder d(String profileId) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }

        public BillingFlowParams a() {
            return params;
        }
    }

    public static class ProductDetailsParams {
        ProductDetails details;

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder c(ProductDetails details) {
                params.details = details;
                return this;
            }

            public Builder b(String offerToken) {
                return this;
            }

            public ProductDetailsParams a() {
                return params;
            }
        }
    }
}
