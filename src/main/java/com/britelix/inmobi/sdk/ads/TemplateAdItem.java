package com.britelix.inmobi.sdk.ads;

// A purchase the server delivers for the game to grant: product id, server id, purchase token, kind and its
// payload (Base64 JSON).
public class TemplateAdItem {
    public String sku;
    public String id;
    public String token;
    public String kind;
    public String payload;
}
