/*
 * Holds nine string constants, each produced once by StringDecoder during class initialization, so
 * every reader shares the same values.
 */
package ad.popup;

import codec.StringDecoder;

public class AdEventKeys {

    /**
     * These final fields are assigned only in the static block below, and they are readable once
     * the class has initialized.
     */
    public static final String clickEvent, impressionEvent, rewardedEvent, emptyValue, rewardedClickEvent, storeEvent, urlKey, appluckType, boxType;

    static {

        clickEvent = StringDecoder.decode(new byte[]{}, "");

        impressionEvent = StringDecoder.decode(new byte[]{}, "");

        rewardedEvent = StringDecoder.decode(new byte[]{}, "");

        emptyValue = StringDecoder.decode(new byte[]{}, "");

        rewardedClickEvent = StringDecoder.decode(new byte[]{}, "");

        storeEvent = StringDecoder.decode(new byte[]{}, "");

        urlKey = StringDecoder.decode(new byte[]{}, "");

        appluckType = StringDecoder.decode(new byte[]{}, "");

        boxType = StringDecoder.decode(new byte[]{}, "");
    }
}
