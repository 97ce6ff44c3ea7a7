/*
 * Declares the data types that make up a document: Document ties together headers, style and
 * attribute maps, keyed offset, option and span lists, a bundle, group, catalog and token, while
 * the smaller types hold plain numbers and strings. Everything is public mutable fields with no
 * validation. Eight types are static nested classes and can be built on their own; the other ten
 * are inner classes, so each instance needs an enclosing Schema object.
 */
package ads.model;

import annotation.FieldNote;

import java.util.List;
import java.util.Map;

public class Schema {
    public static class Group {
        @FieldNote("")
        public List<Offset> first;
        @FieldNote("")
        public List<Offset> second;
        @FieldNote("")
        public List<Measurement> extras;
    }

    public static class Dimensions {
        @FieldNote("")
        public int top;
        @FieldNote("")
        public int left;
        @FieldNote("")
        public int bottom;
        @FieldNote("")
        public int right;
    }

    public static class Bundle {
        @FieldNote("")
        public List<Offset> primary;
        @FieldNote("")
        public List<Offset> secondary;
        @FieldNote("")
        public List<Layout> details;
        @FieldNote("")
        public List<Measurement> measures;
    }

    public static class Token {
        @FieldNote("")
        public String raw;
    }

    public static class Header {
        @FieldNote("")
        public String headerName;
        @FieldNote("")
        public String headerValue;
    }

    public static class HeaderSet {
        @FieldNote("")
        public List<Header> requestHeaders;
        @FieldNote("")
        public List<Header> responseHeaders;
    }

    public static class Catalog {
        @FieldNote("")
        public List<Range> rows;
        @FieldNote("")
        public List<Measurement> units;
    }

    /**
     * Inner (non-static) class, so create it with schema.new Document(); fields without an
     * initializer start as null, the same as those set to null explicitly below.
     */
    public class Document {
        @FieldNote("")
        public Ratio ratio;
        @FieldNote("")
        public HeaderSet headers;
        @FieldNote("")
        public Map<String, Map<String, String>> styles = null;
        /**
         * Values are typed as Object, so readers must cast and check each entry's runtime type
         * themselves.
         */
        @FieldNote("")
        public Map<String, Object> attributes;
        /**
         * Each value is a Pair, itself an inner class of Schema, so filling this map needs a
         * Schema instance.
         */
        @FieldNote("")
        public Map<String, Pair> ranges;
        @FieldNote("")
        public Bundle bundle;
        @FieldNote("")
        public Map<String, List<Offset>> offsets;
        @FieldNote("")
        public Map<String, List<Option>> options;
        @FieldNote("")
        public Group group;
        @FieldNote("")
        public Map<String, Object> extras = null;
        @FieldNote("")
        public Map<String, Object> extraInfo = null;
        @FieldNote("")
        public Map<String, Object> metadata = null;
        @FieldNote("")
        public Map<String, Object> overrides = null;
        /**
         * Tree elements in turn hold Mark children, giving a two-level nesting under this list.
         */
        @FieldNote("")
        public List<Tree> records = null;
        @FieldNote("")
        public Map<String, List<Span>> spans;
        @FieldNote("")
        public Catalog catalog;
        @FieldNote("")
        public Token token = null;
        @FieldNote("")
        public Dimensions dimensions;
        @FieldNote("")
        public String text;
    }

    public class Span {
        @FieldNote("")
        public int start;
        @FieldNote("")
        public int end;
        @FieldNote("")
        public String text;
        @FieldNote("")
        public int flags;
    }

    public class Layout {
        @FieldNote("")
        public String name;
        @FieldNote("")
        public int x;
        @FieldNote("")
        public int y;
        @FieldNote("")
        public int width;
        @FieldNote("")
        public int height;
        @FieldNote("")
        public String align;
        @FieldNote("")
        public int padding;
        @FieldNote("")
        public double ratio;
    }

    public class Offset {
        @FieldNote("")
        public String key;
        @FieldNote("")
        public int start;
        @FieldNote("")
        public int stop;
    }

    /**
     * stamp is a long while number is an int, so a value above Integer.MAX_VALUE fits only in
     * stamp.
     */
    public class Pair {
        @FieldNote("")
        public int number;
        @FieldNote("")
        public long stamp;
    }

    public class Option {
        @FieldNote("")
        public String title;
        @FieldNote("")
        public int priority;
        @FieldNote("")
        public int rank;
    }

    public class Ratio {
        /**
         * The explicit 0f equals the float default, so a new Ratio has factor 0 until it is set.
         */
        @FieldNote("")
        public float factor = 0f;
    }

    public class Tree {
        @FieldNote("")
        public int depth;
        @FieldNote("")
        public String kind;
        @FieldNote("")
        public List<Mark> children;
        @FieldNote("")
        public int level;
    }

    /**
     * Static, unlike most types here, and declares only a three-argument constructor, so Java
     * supplies no no-argument constructor for it.
     */
    public static class Measurement {
        @FieldNote("")
        public String unit;
        @FieldNote("")
        public double amount;
        @FieldNote("")
        public String label;

        /**
         * Assigns the arguments as given, with no null or range checks; for example, new
         * Measurement(null, -1.0, null) is stored unchanged.
         */
        public Measurement(String unit, double amount, String label) {
            this.unit = unit;
            this.amount = amount;
            this.label = label;
        }
    }

    public class Mark {
        @FieldNote("")
        public int position;
        @FieldNote("")
        public String symbol;
        @FieldNote("")
        public int length;
        @FieldNote("")
        public String note;
    }

    /**
     * Fields are plain ints with no ordering check, so low may exceed high and step may be zero or
     * negative.
     */
    public class Range {
        @FieldNote("")
        public String tag;
        @FieldNote("")
        public int low;
        @FieldNote("")
        public int high;
        @FieldNote("")
        public int step;
    }
}
