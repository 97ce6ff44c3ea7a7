/*
 * Declares a response whose payload is a list of Product records. Each product can carry a
 * campaign record from ConfigResponse and a badge holding a label.
 */
package app.model2;

import java.util.List;

import annotation.FieldNote;
import api.BaseResponse;
import codec.StringDecoder;

public class CatalogResponse extends BaseResponse<List<CatalogResponse.Product>> {
    /**
     * Both constants are decoded once, when the class is loaded, through StringDecoder.
     */
    public static final String PRIMARY_VALUE = StringDecoder.decode(new byte[]{}, "");
    public static final String SECONDARY_VALUE = StringDecoder.decode(new byte[]{}, "");

    /**
     * This is a non-static inner class, so each instance needs an enclosing CatalogResponse.
     */
    public class Product {
        @FieldNote("")
        public int quantity;
        @FieldNote("")
        public int stock;
        @FieldNote("")
        public String code;
        @FieldNote("")
        public float discount;
        /**
         * This reuses the Campaign shape declared in ConfigResponse rather than a catalog-specific
         * type.
         */
        @FieldNote("")
        public ConfigResponse.Campaign campaign;
        @FieldNote("")
        public Badge badge;
    }

    public class Badge {
        @FieldNote("")
        public String label;
    }
}
