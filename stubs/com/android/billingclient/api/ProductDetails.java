// Stand-in for Play Billing's ProductDetails (served only as an AAR), under the obfuscated names the app calls:
// `d` product id, `e` type, `c` one-time offer (`a` price, `b` micros, `c` currency), `f` subscription offers
// (`d` offer token, `e` pricing phases, `a` their list: `c` price, `d` micros, `e` currency). The stand-in
// client builds one per queried id: id and type from the query, the title is the id, one offer of each kind
// with empty prices.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {

    private final String productId;
    private final String type;

    ProductDetails(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }

    public String d() {
        return productId;
    }

    public String e() {
        return type;
    }

    public String getTitle() {
        return productId;
    }

    public OneTimePurchaseOfferDetails c() {
        return new OneTimePurchaseOfferDetails();
    }

    public List<SubscriptionOfferDetails> f() {
        return Collections.singletonList(new SubscriptionOfferDetails());
    }

    public static class OneTimePurchaseOfferDetails {
        public String a() {
            return "";
        }

        public long b() {
            return 0;
        }

        public String c() {
            return "";
        }
    }

    public static class SubscriptionOfferDetails {
        public String d() {
            return "";
        }

        public PricingPhases e() {
            return new PricingPhases();
        }
    }

    public static class PricingPhases {
        public List<PricingPhase> a() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static class PricingPhase {
        public String c() {
            return "";
        }

        public long d() {
            return 0;
        }

        public String e() {
            return "";
        }
    }
}
