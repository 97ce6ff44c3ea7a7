/*
 * Model for a trade record with top-level fields for status, amount, currency, sender, recipient
 * and timing. Two nested types hold further data: Details carries routing and classification
 * fields, and Party holds the address lines used for the sender.
 */
package model;

import java.util.List;
import java.util.Map;

import annotation.FieldNote;
import base.BaseModel;
import util.StringDecoder;

public class Trade extends BaseModel {
    @FieldNote("")
    public String status;
    @FieldNote("")
    public String notes;
    @FieldNote("")
    public Details details;
    @FieldNote("")
    public Party sender;
    /**
     * Amount is held as a string rather than a number, so any arithmetic needs parsing first.
     */
    @FieldNote("")
    public String amount;
    @FieldNote("")
    public long timestamp;
    @FieldNote("")
    public String recipient;
    /**
     * Priority starts at 0 unless it is set.
     */
    @FieldNote("")
    public int priority = 0;
    @FieldNote("")
    public String currency;
    @FieldNote("")
    public boolean confirmed;
    @FieldNote("")
    public String reference;
    @FieldNote("")
    public int count;
    @FieldNote("")
    public String category;
    /**
     * Both text fields start as strings decoded from byte arrays each time an instance is created,
     * not as null.
     */
    @FieldNote("")
    public String labelText = StringDecoder.decode(new byte[]{}, "");
    @FieldNote("")
    public String extraText = StringDecoder.decode(new byte[]{}, "");

    /**
     * Routing and classification details; the tags list and attributes map stay null until they
     * are populated.
     */
    public static class Details {
        @FieldNote("")
        public String target;
        @FieldNote("")
        public String unit;
        @FieldNote("")
        public String channel;
        @FieldNote("")
        public String origin;
        @FieldNote("")
        public String kind;
        @FieldNote("")
        public List<String> tags;
        @FieldNote("")
        public int flags;
        @FieldNote("")
        public int rank;
        @FieldNote("")
        public String reason;
        @FieldNote("")
        public int version;
        @FieldNote("")
        public String destination;
        @FieldNote("")
        public int quantity;
        @FieldNote("")
        public String memo;
        @FieldNote("")
        public Map<String, Integer> attributes;
        @FieldNote("")
        public String source;
    }

    /**
     * Address of a party, given as two lines, a city and a postcode.
     */
    public static class Party {
        @FieldNote("")
        public String line1;
        @FieldNote("")
        public String city;
        @FieldNote("")
        public String line2;
        @FieldNote("")
        public String postcode;
    }
}
