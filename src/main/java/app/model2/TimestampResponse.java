/*
 * Declares a response whose payload holds a single long timestamp.
 */
package app.model2;

import annotation.FieldNote;
import api.BaseResponse;

public class TimestampResponse extends BaseResponse<TimestampResponse.TimestampItem> {

    public class TimestampItem {
        @FieldNote("")
        public long timestamp;
    }
}
