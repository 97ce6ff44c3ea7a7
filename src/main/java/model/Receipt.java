/*
 * Model with a nested Total that groups a numeric amount with its label and currency strings.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Receipt extends BaseModel {
    public static class Total {
        @FieldNote("")
        public double amount;
        @FieldNote("")
        public String label;
        @FieldNote("")
        public String currency;
    }

    @FieldNote("")
    public Total total;
}
