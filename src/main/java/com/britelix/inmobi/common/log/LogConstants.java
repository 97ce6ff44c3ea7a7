/*
 * Holds one shared string constant, PREFIX, fixed when the class loads.
 */
package com.britelix.inmobi.common.log;

import decoder.StringDecoder;

public class LogConstants {
    public static final String PREFIX = StringDecoder.decode(new byte[]{},"");

}
