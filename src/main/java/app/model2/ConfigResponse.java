/*
 * Declares the payload of a configuration response: lists of campaigns and two lists of
 * time-stamped slots. A Campaign nests settings and labels from the ads.model package, plus a list
 * of named scores. Range and Details are declared here but are not referenced by Payload.
 */
package app.model2;

import ads.model.Response;
import ads.model.Schema;
import annotation.FieldNote;
import api.BaseResponse;

import java.util.List;

public class ConfigResponse extends BaseResponse<ConfigResponse.Payload> {

    /**
     * The payload keeps two separate lists of the same Slot type, campaigns and extra slots;
     * either list may be absent.
     */
    public class Payload {
        @FieldNote("")
        public List<Campaign> campaigns;
        @FieldNote("")
        public List<Slot> slots;
        @FieldNote("")
        public List<Slot> extraSlots;
    }

    /**
     * Campaign is also referenced by CatalogResponse.Product, so changing its fields affects both
     * responses.
     */
    public class Campaign {
        @FieldNote("")
        public int index;
        @FieldNote("")
        public String title;
        @FieldNote("")
        public float ratio;
        @FieldNote("")
        public ads.model.Config.Settings config;
        @FieldNote("")
        public List<Response.Label> items;
        @FieldNote("")
        public List<Score> scores;
        @FieldNote("")
        public int level;
    }

    public class Range {
        @FieldNote("")
        public int count;
        @FieldNote("")
        public long size;
    }

    public class Details {
        @FieldNote("")
        public String first;
        @FieldNote("")
        public String second;
        @FieldNote("")
        public String third;
    }

    public class Score {
        @FieldNote("")
        public String name;
        @FieldNote("")
        public float value;
    }

    /**
     * Each slot pairs a start time with a Label, which is the local Label class here and not
     * ads.model.Response.Label.
     */
    public class Slot {
        @FieldNote("")
        public long startTime;
        @FieldNote("")
        public Label label;
    }

    public class Label {
        @FieldNote("")
        public String text;
    }
}
