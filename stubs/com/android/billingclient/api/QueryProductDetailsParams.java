// Stand-in for Play Billing's QueryProductDetailsParams (served only as an AAR), under the obfuscated names the
// app calls: `a()` builder, `b(products)`, `a()` build; Product: `a()` builder, `b(id)`, `c(type)`, `a()` build.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {

    List<Product> products;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        public Builder b(List<Product> products) {
            params.products = products;
            return this;
        }

        public QueryProductDetailsParams a() {
            return params;
        }
    }

    public static class Product {
        String productId;
        String productType;

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private final Product product = new Product();

            public Builder b(String productId) {
                product.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                product.productType = productType;
                return this;
            }

            public Product a() {
                return product;
            }
        }
    }
}
