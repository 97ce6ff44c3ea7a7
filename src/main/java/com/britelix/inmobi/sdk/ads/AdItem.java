package com.britelix.inmobi.sdk.ads;

// A product of the store's catalogue as the game gets it: its id, title, price in micros, shown price and kind.
public class AdItem {
    public String sku;
    public String name;
    public long amount;
    public String category;
    public String kind;
}
