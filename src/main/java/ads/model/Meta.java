/*
 * Defines a static nested record of four public fields, with no validation or behavior.
 */
package ads.model;

import annotation.FieldNote;

public class Meta {
    public static class Record {
        @FieldNote("")
        public int id;
        @FieldNote("")
        public String key;
        @FieldNote("")
        public int size;
        @FieldNote("")
        public String value;
    }
}
