/*
 * Decides whether a keyed item may be shown again, using an optional minimum gap between shows and
 * an optional maximum show count. The count is kept in AppHelper storage under keyPrefix plus the
 * key and reloaded on construction, while the last show time lives only in memory. Callers check
 * canShow, then call recordShow after showing.
 */
package app.ads2;

import android.content.Context;

import decoder.StringDecoder;

public class FrequencyCap {
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");
    private final String tag = StringDecoder.decode(new byte[]{}, "");
    private Context context;
    private int intervalSeconds = -1;
    private int maxCount = -1;
    private long lastShownTime = 0;
    private int showCount = 0;
    private String key = "";

    public FrequencyCap(Context context, String key) {
        this.context = context;
        this.key = key;
        showCount = app.util3.AppHelper.getInt(context, buildKey(), 0);

    }

    public boolean canShow() {
        return !isCapped();
    }

    private boolean isCapped() {
        long now = System.currentTimeMillis();

        // Multiplying by 1000L keeps the product long. For example, an interval of 30 and a show
        // 10 s ago gives 10000 <= 30000, so it is capped. Before any recordShow on this instance
        // lastShownTime is 0, so this check passes.
        boolean intervalCap = intervalSeconds > 0 && (now - lastShownTime) <= intervalSeconds * 1000L;
        // A limit of zero or below, including the default -1, turns its check off.
        boolean countCap = maxCount > 0 && showCount >= maxCount;

        boolean cappedResult = intervalCap || countCap;

        // Diagnostic message; built but not used
        String message = StringDecoder.decode(new byte[]{}, "")
                + key + StringDecoder.decode(new byte[]{}, "")
                + cappedResult + StringDecoder.decode(new byte[]{}, "")
                + (now - lastShownTime) + StringDecoder.decode(new byte[]{}, "")
                + intervalSeconds + StringDecoder.decode(new byte[]{}, "")
                + showCount + StringDecoder.decode(new byte[]{}, "")
                + maxCount;

        return cappedResult;
    }

    public void recordShow() {
        showCount++;
        lastShownTime = System.currentTimeMillis();
        save();
    }

    /**
     * Only the count is cleared and saved; lastShownTime stays, so the gap check still applies
     * right after a reset.
     */
    public void reset() {
        showCount = 0;
        save();
    }

    private String buildKey() {
        return keyPrefix + key;
    }

    private void save() {
        app.util3.AppHelper.putInt(context, buildKey(), this.showCount);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }
}
