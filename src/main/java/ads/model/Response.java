/*
 * Groups labels under an indexed section; Section.data is a Schema.Pair, an inner class, so
 * building one needs an enclosing Schema instance.
 */
package ads.model;

import annotation.FieldNote;

import java.util.List;

public class Response {
    public static class Section {
        @FieldNote("")
        public int index;
        @FieldNote("")
        public Schema.Pair data;
        @FieldNote("")
        public List<Label> items;
    }

    public static class Label {
        @FieldNote("")
        public String text;
        @FieldNote("")
        public String code;
        @FieldNote("")
        public String hint;
    }
}
