/*
 * Holds a single event-name string constant, decoded once when the class is first loaded.
 */
package com.britelix.inmobi.common.adjust;

import decoding.StringDecoder;

public class AdjustEventNames {
    public static final String APP_LAUNCH;

    static {
        APP_LAUNCH = StringDecoder.decode(new byte[]{}, "");
    }
}
