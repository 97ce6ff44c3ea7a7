/*
 * One shared instance counts onStart calls and reports an event through AdjustSdk only when the
 * count first reaches 1; nothing shown here resets the count.
 */
package com.britelix.inmobi.common.adjust;

import decoding.StringDecoder;

public class ForegroundTracker {
    private static final ForegroundTracker INSTANCE = new ForegroundTracker();
    private long activeCount = 0;

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    // Sends the event only on the first call.
    public void onStart() {
        // The count only grows, so the value 1 is seen once per process and later starts send
        // nothing.
        activeCount++;
        if (activeCount == 1) {
            AdjustSdk.trackEvent(StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
