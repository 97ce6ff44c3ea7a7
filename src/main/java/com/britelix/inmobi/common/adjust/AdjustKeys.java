/*
 * Holds six key-name string constants, each decoded once in the static initializer when the class
 * first loads.
 */
package com.britelix.inmobi.common.adjust;

import decoding.StringDecoder;

public class AdjustKeys {
    public static final String KEY_NETWORK;
    public static final String KEY_RD_TYPE;
    public static final String KEY_NO_ORGANIC_NETWORK;
    public static final String KEY_OAID;
    public static final String KEY_ATTRIBUTION_TIME;
    public static final String KEY_EVENT_TOKEN;

    static {
        // All six finals are assigned here, so reading any one key runs the whole block first; an
        // exception from the decoder surfaces as a class initialization error.
        KEY_NETWORK = StringDecoder.decode(new byte[]{}, "");
        KEY_RD_TYPE = StringDecoder.decode(new byte[]{}, "");
        KEY_NO_ORGANIC_NETWORK = StringDecoder.decode(new byte[]{}, "");
        KEY_OAID = StringDecoder.decode(new byte[]{}, "");
        KEY_ATTRIBUTION_TIME = StringDecoder.decode(new byte[]{}, "");
        KEY_EVENT_TOKEN = StringDecoder.decode(new byte[]{}, "");
    }
}
