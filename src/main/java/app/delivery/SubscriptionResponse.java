package app.delivery;

import java.util.List;

import annotation.FieldNote;

// The server's push of the player's subscriptions, each with its expiry time.
public class SubscriptionResponse {
    @FieldNote("")
    public List<Item> items;

    public static class Item {
        @FieldNote("")
        public String sku;
        @FieldNote("")
        public long id;
        @FieldNote("")
        public String token;
        @FieldNote("")
        public long expiresAt;
        @FieldNote("")
        public String kind;
        @FieldNote("")
        public String payload;
    }
}
