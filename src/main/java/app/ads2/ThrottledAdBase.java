/*
 * Abstract base that limits how often an ad is shown by counting impressions and clicks against
 * optional caps, and records when a placement last reported stats. Subclasses decide availability
 * and load state; canShow joins availability with the caps. Only the impression count is
 * persisted, through AppHelper under keyPrefix plus the unit id, and it is reloaded on
 * construction. The click count and last show time start at zero with each instance.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.sdk.ads.AdState;

import decoder.StringDecoder;
import app.util3.AppHelper;

public abstract class ThrottledAdBase {
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");
    /**
     * Public and not final, so other code can read or replace the prefix that getStatsKey uses.
     */
    public static String statsPrefix = StringDecoder.decode(new byte[]{}, "");
    private static final String tag = StringDecoder.decode(new byte[]{}, "");
    private Context context;
    /**
     * Caps of zero or below, including the default -1, turn that check off.
     */
    private int maxImpressions = -1;
    private int maxClicks = -1;
    private int impressionCount = 0;
    private int clickCount = 0;
    private long lastShownTime = 0;
    private String unitId = "";
    private String placement = "";
    /**
     * When true, the next recordImpression clears the click count.
     */
    private boolean resetPending = false;

    public abstract Activity getActivity();

    public abstract boolean isAvailable();

    public abstract boolean isLoaded();

    public ThrottledAdBase(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
        this.impressionCount = AppHelper.getInt(context, buildKey(), 0);
    }


    /**
     * Forwards every argument unchanged and in the same order to EventLog.logAdEvent.
     */
    protected void logEvent(String category, String name, String id, String match, String extra, double value, String modelName, String templateName, String type, String previousCategory) {
        EventLog.logAdEvent(category, name, id, match, extra, value, modelName, templateName, type, previousCategory);
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    public boolean isNearCap() {
        // Near means one step from a cap. With maxImpressions 5, an impressionCount of 4 already
        // returns true, as does 5 or more.
        boolean clickNearCap = maxClicks > 0 && clickCount >= maxClicks - 1;
        boolean impNearCap = maxImpressions > 0 && impressionCount >= maxImpressions - 1;
        boolean near = clickNearCap || impNearCap;
        // Diagnostic message; built but not used
        String message = unitId + StringDecoder.decode(new byte[]{}, "")
                + near;
        return near;
    }

    public boolean isCapped() {
        long now = System.currentTimeMillis();
        boolean impCap = maxImpressions > 0 && impressionCount >= maxImpressions;
        boolean clickCap = maxClicks > 0 && clickCount >= maxClicks;
        boolean cap = impCap || clickCap;

        // Diagnostic message; built but not used
        String message = StringDecoder.decode(new byte[]{}, "") + unitId + StringDecoder.decode(new byte[]{}, "")
                + cap + StringDecoder.decode(new byte[]{}, "")
                + (now - lastShownTime) + StringDecoder.decode(new byte[]{}, "")
                + impressionCount + StringDecoder.decode(new byte[]{}, "")
                + maxImpressions + StringDecoder.decode(new byte[]{}, "")
                + clickCount + StringDecoder.decode(new byte[]{}, "")
                + maxClicks;
        return cap;
    }

    public void recordImpression() {
        impressionCount++;
        clickCount++;
        lastShownTime = System.currentTimeMillis();
        // A pending reset clears clickCount after the increment, so it ends at 0. The flag is then
        // dropped so the reset applies to this one impression only.
        if (resetPending) {
            resetClicks();
            resetPending = false;
        }
        // save writes only impressionCount, so clickCount is not persisted.
        save();
    }

    public boolean canShow() {
        return isAvailable() && !isCapped();
    }

    public void resetImpressions() {
        impressionCount = 0;
        clickCount = 0;
        save();
    }

    /**
     * Changes memory only; no save follows.
     */
    public void resetClicks() {
        clickCount = 0;
    }

    /**
     * Until setPlacement is called the placement is empty, so all such instances share the key
     * made of statsPrefix alone.
     */
    public String getStatsKey() {
        return statsPrefix + placement;
    }

    /**
     * Stores the current time in milliseconds under getStatsKey, using the context from AdState
     * rather than the one given to the constructor.
     */
    public void reportStats() {
        long now = System.currentTimeMillis();
        AppHelper.saveLong(AdState.getContext(), getStatsKey(), now);
    }

    /**
     * Stores the current time under the placement's stats key, like reportStats.
     */
    public void reportActivityEvent(Activity activity, int during, int event, int id, int extra) {
        long now = System.currentTimeMillis();
        AppHelper.saveLong(AdState.getContext(), getStatsKey(), now);
    }


    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public void setMaxImpressions(int maxImpressions) {
        this.maxImpressions = maxImpressions;
    }

    public void setMaxClicks(int maxClicks) {
        this.maxClicks = maxClicks;
    }

    private String buildKey() {
        return keyPrefix + unitId;
    }

    private void save() {
        AppHelper.putInt(context, buildKey(), this.impressionCount);
    }
}
