// Stand-in for Play Billing's Purchase (served only as an AAR): read from the purchase's JSON as the store gives
// it, under the real and the obfuscated names the app calls (`c` order id, `d` JSON, `f`/`l` product ids,
// `g` state, `i` token, `k` signature, `m` acknowledged, `n` auto-renewing). No purchase exists unless a test
// makes one and adds it to BillingClient.purchases.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
        this.acknowledged = json.optBoolean("acknowledged");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String d() {
        return originalJson;
    }

    public String c() {
        return json.optString("orderId");
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    public ArrayList<String> l() {
        return getSkus();
    }

    public ArrayList<String> f() {
        return getSkus();
    }

    // 1 purchased, 2 pending.
    public int g() {
        return json.optInt("purchaseState", 0) == 4 ? 2 : 1;
    }

    public String i() {
        return json.optString("purchaseToken");
    }

    public String k() {
        return signature;
    }

    public boolean m() {
        return acknowledged;
    }

    public boolean n() {
        return json.optBoolean("autoRenewing");
    }

    @Override
    public String toString() {
        return originalJson;
    }
}
