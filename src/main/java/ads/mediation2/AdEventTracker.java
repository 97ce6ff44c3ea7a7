/*
 * Reports ad lifecycle events from MaxAd objects to several analytics sinks. trackAdEvent is the
 * main entry point. It maps the ad's network name to a label through normalizeNetwork and writes a
 * record with EventLog. It then sends a combined event name to AdjustSdk and PublishSdk through
 * reportEvent, and for one event type it also passes a JSON revenue summary to
 * MediationSdk.notifyListener. sendAdjustRevenue is a separate path that builds an AdjustAdRevenue
 * record and runs only when MediationSdk.hasUserId() is true.
 */
package ads.mediation2;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.miterix.fyber.display.MediationSdk;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.publish.PublishSdk;

import org.json.JSONObject;

import app.AppContext;
import decoder.StringDecoder;

public class AdEventTracker {
    /**
     * Tag for the message that normalizeNetwork logs when a network is not recognized; the static
     * initializer below assigns it once at class load, before any method can run.
     */
    private static String logTag = "";

    static {
        logTag = StringDecoder.decode(new byte[]{}, "");
    }
    
    /**
     * Returns a canonical label for a network name, or returns the argument itself with its
     * original casing when no label matches. The argument must be non-null, since toLowerCase is
     * called on it directly. Matching ignores case because only the lowercased copy is compared,
     * and the lowering uses the default locale.
     */
    public static String normalizeNetwork(String networkName) {
        String lowerName = networkName.toLowerCase();
        // Map the lowercased network name to a group index
        int group = -1;
        // Switching on hashCode and then confirming with equals is how a string switch is
        // resolved. The equals check keeps two different names that share a hash from being taken
        // as the same network. At most one case can match, so group ends as one value from 0 to 34
        // or stays at -1.
        switch (lowerName.hashCode()) {
            case -2103662841:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 7;
                break;
            case -1989488427:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 26;
                break;
            case -1659232909:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 3;
                break;
            case -1548324836:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 32;
                break;
            case -1249910051:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 0;
                break;
            case -1202339906:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 11;
                break;
            case -1183962098:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 12;
                break;
            case -995541405:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 20;
                break;
            case -927389981:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 13;
                break;
            case -925140789:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 34;
                break;
            case -898964491:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 21;
                break;
            case -880962223:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 23;
                break;
            case -851629775:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 31;
                break;
            case -805296079:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 27;
                break;
            case -737882127:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 28;
                break;
            case -641432653:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 8;
                break;
            case -450782843:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 24;
                break;
            case -114365727:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 33;
                break;
            case 3321844:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 15;
                break;
            case 3343802:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 14;
                break;
            case 3377581:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 18;
                break;
            case 3534794:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 22;
                break;
            case 92662128:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 29;
                break;
            case 107475191:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 9;
                break;
            case 112097682:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 30;
                break;
            case 120622653:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 17;
                break;
            case 351326451:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 25;
                break;
            case 497130182:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 4;
                break;
            case 687417174:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 10;
                break;
            case 858351559:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 6;
                break;
            case 868451726:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 19;
                break;
            case 1126045977:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 16;
                break;
            case 1179703863:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 1;
                break;
            case 1439331115:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 2;
                break;
            case 1788315269:
                if (lowerName.equals(StringDecoder.decode(new byte[]{}, ""))) group = 5;
                break;
            default:
                break;
        }

        // Several groups fall through to one return, so different raw names collapse to the same
        // label. Groups 1, 2 and 3 all share group 1's return, as do groups 6 to 8, groups 26 and
        // 27, and groups 31 and 32. Group -1 reaches the default and drops out to the log line.
        switch (group) {
            case 0:
                return StringDecoder.decode(new byte[]{}, "");
            case 1:
            case 2:
            case 3:
                return StringDecoder.decode(new byte[]{}, "");
            case 4:
                return StringDecoder.decode(new byte[]{}, "");
            case 5:
                return StringDecoder.decode(new byte[]{}, "");
            case 6:
            case 7:
            case 8:
                return StringDecoder.decode(new byte[]{}, "");
            case 9:
                return StringDecoder.decode(new byte[]{}, "");
            case 10:
                return StringDecoder.decode(new byte[]{}, "");
            case 11:
                return StringDecoder.decode(new byte[]{}, "");
            case 12:
                return StringDecoder.decode(new byte[]{}, "");
            case 13:
                return StringDecoder.decode(new byte[]{}, "");
            case 14:
                return StringDecoder.decode(new byte[]{}, "");
            case 15:
                return StringDecoder.decode(new byte[]{}, "");
            case 16:
                return StringDecoder.decode(new byte[]{}, "");
            case 17:
                return StringDecoder.decode(new byte[]{}, "");
            case 18:
                return StringDecoder.decode(new byte[]{}, "");
            case 19:
                return StringDecoder.decode(new byte[]{}, "");
            case 20:
                return StringDecoder.decode(new byte[]{}, "");
            case 21:
                return StringDecoder.decode(new byte[]{}, "");
            case 22:
                return StringDecoder.decode(new byte[]{}, "");
            case 23:
                return StringDecoder.decode(new byte[]{}, "");
            case 24:
                return StringDecoder.decode(new byte[]{}, "");
            case 25:
                return StringDecoder.decode(new byte[]{}, "");
            case 26:
            case 27:
                return StringDecoder.decode(new byte[]{}, "");
            case 28:
                return StringDecoder.decode(new byte[]{}, "");
            case 29:
                return StringDecoder.decode(new byte[]{}, "");
            case 30:
                return StringDecoder.decode(new byte[]{}, "");
            case 31:
            case 32:
                return StringDecoder.decode(new byte[]{}, "");
            case 33:
                return StringDecoder.decode(new byte[]{}, "");
            case 34:
                return StringDecoder.decode(new byte[]{}, "");
            default:
                break;
        }

        // Reached only when group stayed -1. The logged message ends with the raw argument, not
        // the lowercased copy, and that raw argument is what is returned. For example, an unlisted
        // name written in mixed case is passed on in mixed case.
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + networkName);
        return networkName;
    }

    /**
     * Sends the ad's revenue to Adjust as an ad-revenue record, but only when
     * MediationSdk.hasUserId() is true; otherwise the call does nothing. The network set here is
     * the raw name from the ad, not the normalizeNetwork label that trackAdEvent uses.
     */
    public static void sendAdjustRevenue(MaxAd ad) {
        if (MediationSdk.hasUserId()) {
            try {
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(StringDecoder.decode(new byte[]{}, ""));
                adjustAdRevenue.setRevenue(ad.getRevenue(), StringDecoder.decode(new byte[]{}, ""));
                adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);
            } catch (Exception e) {
                // Any exception while building or sending the record is printed and swallowed. A
                // failure here therefore does not stop the caller's later steps, such as the
                // revenue callbacks that RewardedAdManager runs after this call.
                e.printStackTrace();
            }

        }
    }

   
    /**
     * Records one ad event for the given event type and ad type. The EventLog call and reportEvent
     * run outside any try, so an exception from them, or from a null ad, reaches the caller; only
     * the revenue JSON step is guarded. EventLog receives the normalized network label, and the ad
     * unit id fills two argument positions.
     */
    public static void trackAdEvent(String eventType, String adType, MaxAd ad) {
        String networkName = normalizeNetwork(ad.getNetworkName());
        EventLog.logAdEvent(
                StringDecoder.decode(new byte[]{}, ""), 
                adType, 
                ad.getAdUnitId(), 
                StringDecoder.decode(new byte[]{}, ""), 
                eventType, 
                ad.getRevenue(), 
                StringDecoder.decode(new byte[]{}, ""), 
                ad.getAdUnitId(), 
                networkName, 
                ad.getNetworkPlacement());
        reportEvent(adType, eventType, networkName);
        try {
            // The JSON summary is built only for the one event type this comparison matches;
            // TextUtils.equals accepts a null eventType without throwing.
            if (TextUtils.equals(eventType, StringDecoder.decode(new byte[]{}, ""))) {
                // Unlike the EventLog record, this summary carries the raw network name and the ad
                // format's display name, and it stores the revenue under two separate keys.
                JSONObject revenueData = new JSONObject();
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), adType);
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), ad.getNetworkName());
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), ad.getFormat().getDisplayName());
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId());
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                revenueData.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                // If the JSON is built or sent with an error, the catch below ignores it, so the
                // event already recorded in EventLog and reportEvent stays counted even when the
                // summary is lost.
                MediationSdk.notifyListener(revenueData.toString());
            }
        } catch (Exception ignored) {

        }
    }
    
    /**
     * Entry point for callers that hold the ad as an Object. The cast throws ClassCastException
     * for anything that is not a MaxAd, and nothing is recorded in that case.
     */
    public static void trackAdEventObject(String eventType, String adType, Object ad) {
        trackAdEvent(eventType, adType, (MaxAd) ad);
    }

   
    /**
     * Builds one event name by joining adType, a separator string and eventType in that order,
     * then sends it to AdjustSdk and PublishSdk. Each send has its own try, so an exception from
     * the Adjust call does not prevent the PublishSdk call.
     */
    private static void reportEvent(String adType, String eventType, String networkName) {
        logEvent(eventType, adType);
        String customEventName = adType + StringDecoder.decode(new byte[]{}, "") + eventType;

        try {
            AdjustSdk.trackEvent(customEventName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // PublishSdk also receives the normalized network label and takes the application
            // context from AppContext.
            PublishSdk.publishAdEvent(AppContext.getContext(), customEventName, networkName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logEvent(String eventType, String adType) {
       
    }

   
}
