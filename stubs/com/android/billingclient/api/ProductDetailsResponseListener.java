// Stand-in for Play Billing's ProductDetailsResponseListener (served only as an AAR); `a` is the obfuscated
// onProductDetailsResponse, each name answering for the other.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    default void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        a(result, details);
    }

    default void a(BillingResult result, List<ProductDetails> details) {
        onProductDetailsResponse(result, details);
    }
}
