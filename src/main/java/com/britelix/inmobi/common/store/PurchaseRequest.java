package com.britelix.inmobi.common.store;

// The extra data kept with a purchase being handled.
public class PurchaseRequest {

    public String payload;
    public String sku;

    public static class Builder {
        public String text;
        public String sku;
    }
}
