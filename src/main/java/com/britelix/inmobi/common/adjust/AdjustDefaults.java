/*
 * Holds one string constant, decoded once in the static initializer when the class first loads.
 */
package com.britelix.inmobi.common.adjust;

import decoding.StringDecoder;

public class AdjustDefaults {
    public static final String DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, "");
    }
}
