package app.delivery;

import java.util.List;

import annotation.FieldNote;

// The server's push of the player's purchases: items to grant (status 1) or settled (status 3), or one settled
// order whose token is in detail.
public class DeliveryResponse {
    @FieldNote("")
    public List<Item> items;
    @FieldNote("")
    public int status;
    @FieldNote("")
    public Detail detail;

    public static class Item {
        @FieldNote("")
        public int status;
        @FieldNote("")
        public long id;
        @FieldNote("")
        public String sku;
        @FieldNote("")
        public String token;
        @FieldNote("")
        public String kind;
        @FieldNote("")
        public String payload;
    }

    public static class Detail {
        @FieldNote("")
        public Inner inner;
    }

    public static class Inner {
        @FieldNote("")
        public Object token;
    }
}
