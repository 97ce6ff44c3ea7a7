/*
 * Declares a response whose payload is a list of Item records describing products with title,
 * links, price and variant attributes.
 */
package app.model2;

import java.util.List;

import annotation.FieldNote;
import api.BaseResponse;

public class ItemListResponse extends BaseResponse<List<ItemListResponse.Item>> {

    /**
     * Unlike most inner records in these models, Item is static, so it can be created without an
     * enclosing response.
     */
    public static class Item {
        @FieldNote("")
        public String title;
        @FieldNote("")
        public String url;
        @FieldNote("")
        public String description;
        @FieldNote("")
        public String imageUrl;
        @FieldNote("")
        public String category;
        /**
         * The price is a boxed Double, so it can be null when no price is present.
         */
        @FieldNote("")
        public Double price;
        @FieldNote("")
        public String currency;
        @FieldNote("")
        public String brand;
        @FieldNote("")
        public String sku;
        @FieldNote("")
        public String color;
        @FieldNote("")
        public String size;
    }
}
