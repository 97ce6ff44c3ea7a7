// Stand-in for Play Billing's SkuDetailsResponseListener (served only as an AAR).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
}
