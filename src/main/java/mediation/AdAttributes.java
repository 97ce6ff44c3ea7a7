/*
 * Process-wide holder of attribution strings that the ad code sets, with two thin ways to write an
 * event to EventLog.
 */
package mediation;

import com.britelix.inmobi.common.log.EventLog;

// The attribution attributes ads.AdManager is handed (user, tags, app key, ad unit, campaign); its events go to the
// event log.
public class AdAttributes {
    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same fields.
     */
    private static final AdAttributes instance = new AdAttributes();
    /**
     * All attributes start as empty strings rather than null, so a setter that is never called
     * still leaves a non-null value.
     */
    private String userAttribute = "";
    private String userTag = "";
    private String sessionTag = "";
    private String appKey = "";
    private String userId = "";
    private String adUnit = "";
    private String campaign = "";

    public static AdAttributes getInstance() {
        return instance;
    }

    /**
     * Differs from logEvent only in the third argument, false here and true there; both pass an
     * empty second argument.
     */
    public void trackEvent(String event) {
        EventLog.logEvent(event, "", false);
    }

    public void logEvent(String event) {
        EventLog.logEvent(event, "", true);
    }

    public void setUserAttribute(String userAttribute) {
        this.userAttribute = userAttribute;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }
}
