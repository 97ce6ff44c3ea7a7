package com.britelix.inmobi.sdk.ads;

// A subscription the server holds for the player, as the game gets it: product id, server id, purchase token,
// expiry time, kind and its payload (Base64 JSON).
public class NativeAdItem {
    public String sku;
    public String id;
    public String token;
    public long expiresAt;
    public String kind;
    public String payload;
}
