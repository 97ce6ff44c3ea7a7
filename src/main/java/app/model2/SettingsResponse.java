/*
 * Declares the payload of a settings response: a Profile made of nested options, token, theme,
 * timeout and session records. Only Options can fill itself from a JSONObject, using JsonUtil
 * lookups that fall back to the current field values.
 */
package app.model2;

import java.util.Map;

import annotation.FieldNote;
import api.BaseResponse;
import org.json.JSONObject;

import app.util3.JsonUtil;
import codec.StringDecoder;
import ads.model.Schema;

public class SettingsResponse extends BaseResponse<SettingsResponse.Profile> {

    /**
     * Profile is static, while most of the records it references are non-static inner classes of
     * SettingsResponse.
     */
    public static class Profile {
        @FieldNote("")
        public long updatedAt;
        @FieldNote("")
        public String name;
        @FieldNote("")
        public Options options;
        @FieldNote("")
        public Token token;
        @FieldNote("")
        public Theme layout;
        @FieldNote("")
        public Map<String, Object> extras;
        @FieldNote("")
        public Timeout timeout;
        /**
         * The session stays null unless it is set explicitly.
         */
        @FieldNote("")
        public Schema.Document session = null;
    }

    public class Options {
        @FieldNote("")
        public String title;
        @FieldNote("")
        public String subtitle;
        @FieldNote("")
        public Setting extra;
        /**
         * This default is also the fallback readFromJson uses when the key is missing.
         */
        @FieldNote("")
        public boolean enabled = false;

        // Fills this instance's fields; the options argument is not read.
        public void readFromJson(Options options, JSONObject json) {
            // A null json leaves every field unchanged. The extra field is never filled by this
            // method.
            if (json != null) {
                try {
                    // Each lookup passes the field's current value as its default, so keys absent
                    // from the JSON keep earlier or default values.
                    enabled = JsonUtil.optBoolean(json, StringDecoder.decode(new byte[]{}, ""), enabled);
                    title = JsonUtil.optString(json, StringDecoder.decode(new byte[]{}, ""), title);
                    subtitle = JsonUtil.optString(json, StringDecoder.decode(new byte[]{}, ""), subtitle);
                } catch (Exception e) {
                    // The exception is printed and swallowed, so fields assigned before the
                    // failure keep their new values.
                    e.printStackTrace();
                }
            }
        }
    }

    public class Timeout {
        @FieldNote("")
        public int timeout;
    }

    public class Theme {
        @FieldNote("")
        public String key;
        @FieldNote("")
        public String value;
        /**
         * Theme starts with a line range of one to two lines unless these values are overwritten.
         */
        @FieldNote("")
        public int minLines = 1;
        @FieldNote("")
        public int maxLines = 2;
    }

    public class Token {
        @FieldNote("")
        public String token;
    }

    public static class Setting {
        @FieldNote("")
        public long timestamp;
        @FieldNote("")
        public String name;
    }
}
