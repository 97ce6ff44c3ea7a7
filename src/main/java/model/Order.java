/*
 * Model whose only field is a nested Price, which combines a numeric amount with currency, label,
 * code and note strings.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Order extends BaseModel {
    public static class Price {
        @FieldNote("")
        public String currency;
        @FieldNote("")
        public String label;
        @FieldNote("")
        public String code;
        @FieldNote("")
        public double amount;
        @FieldNote("")
        public String note;
    }

    @FieldNote("")
    public Price order;
}
