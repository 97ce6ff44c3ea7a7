/*
 * Holds one settings record as public mutable fields with no methods or checks; the nested class
 * is static, so it can be created without a Config instance.
 */
package ads.model;

import annotation.FieldNote;

public class Config {
    public static class Settings {
        @FieldNote("")
        public int version;
        @FieldNote("")
        public String name;
        @FieldNote("")
        public float scale;
        @FieldNote("")
        public String title;
        @FieldNote("")
        public String description;
        @FieldNote("")
        public String url;
        @FieldNote("")
        public float weight;
        @FieldNote("")
        public int count;
        @FieldNote("")
        public String label;
        @FieldNote("")
        public String tag;
    }
}
