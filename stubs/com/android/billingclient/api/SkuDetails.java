// Stand-in for Play Billing's SkuDetails (served only as an AAR), under the obfuscated names the app calls:
// `n` product id, `q` type, `k` price, `i` original price, `l` price in micros, `m` currency. The stand-in
// client builds one per queried id: the id and type come from the query, the title is the id, prices are empty.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String n() {
        return sku;
    }

    public String q() {
        return type;
    }

    public String getTitle() {
        return sku;
    }

    public String k() {
        return "";
    }

    public String i() {
        return "";
    }

    public long l() {
        return 0;
    }

    public String m() {
        return "";
    }
}
