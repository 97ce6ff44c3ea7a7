/*
 * A single global switch, off by default, that any code can read or set.
 */
package com.britelix.inmobi.common.log;

public class DebugFlags {
    public static boolean enabled = false;

}
