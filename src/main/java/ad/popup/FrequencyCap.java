/*
 * Limits how often and how recently one placement may be shown. The show count is stored through
 * AppHelper under a prefix plus the placement id, so it survives restarts. The last-shown time
 * exists only in memory, so the time window starts fresh with each new instance. canShow turns
 * false while inside the window after the last recorded show or once the count reaches the
 * maximum, and only recordShown advances both.
 */
package ad.popup;

import android.content.Context;

import app.util3.AppHelper;

import codec.StringDecoder;

public class FrequencyCap {

    private final String prefKeyName = StringDecoder.decode(new byte[]{}, "");
    private static String sharedPrefix = "";

    static {
        sharedPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    //Seconds after the last show during which showing is blocked.
    private long timeWindowSeconds = -1;
    /**
     * A value of zero or below turns off the count limit; -1 is the default.
     */
    private int maxCount = -1;

    private long lastShownTime = 0;
    private int  shownCount = 0;
    private String placementId = "";

    private Context context;

    public FrequencyCap(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.shownCount = AppHelper.getIntPref(context, prefsKey(),0);

    }

    private boolean isCapped() {

        long now = System.currentTimeMillis();

        // Example: with a 30 s window and the last show 10 s ago, 10000 <= 30000 blocks showing.
        // Before any show, lastShownTime is 0, so the gap is huge and the window never blocks.
        boolean windowExceeded = (timeWindowSeconds > 0) &&
                ((now - lastShownTime) <= (timeWindowSeconds * 1000L));

        // Example: with maxCount 3, a stored count of 3 blocks further shows until reset.
        boolean countExceeded = (maxCount > 0) && (shownCount >= maxCount);

        boolean capped = windowExceeded || countExceeded;

        String state = StringDecoder.decode(new byte[]{}, "") + placementId
                + StringDecoder.decode(new byte[]{}, "") + capped
                + StringDecoder.decode(new byte[]{}, "") + (now - lastShownTime)
                + StringDecoder.decode(new byte[]{}, "") + timeWindowSeconds
                + StringDecoder.decode(new byte[]{}, "") + shownCount
                + StringDecoder.decode(new byte[]{}, "")
                + maxCount;

        return capped;
    }

    private void save() {
        AppHelper.saveInt(context, prefsKey(), shownCount);
    }

    /**
     * The key combines a shared prefix with the placement id, so each placement keeps its own
     * stored count.
     */
    private String prefsKey() {
        return sharedPrefix + placementId;
    }

    public void reset() {
        shownCount = 0; ;
        save();
    }

    public void recordShown() {
        shownCount++;
        lastShownTime = System.currentTimeMillis();
        save();
    }

    public void setMaxCount(int maxCount) { this.maxCount = maxCount; }
    public void setWindowSeconds(int seconds) { this.timeWindowSeconds = seconds; }
    public boolean canShow() {
        return !isCapped();
    }

}
