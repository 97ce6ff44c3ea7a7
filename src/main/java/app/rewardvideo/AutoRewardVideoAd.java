/*
 * Wraps one auto-loading rewarded-video placement of the AnyThink SDK for the game. configure
 * stores the placement id and can register it for auto loading through initAndLoad. show plays it
 * through eventListener, and isReady asks the SDK whether it can play. eventListener forwards
 * reward, play start, close and click to the optional RewardVideoCallback and logs each as an ad
 * event with the network's name, revenue and network placement id. loadListener hands the loaded
 * placement's top ad info to the callback.
 */
package app.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.sdk.ads.AdState;

import appcontext.AppContextHolder;
import codec.StringDecoder;

public class AutoRewardVideoAd {

    /**
     * The constructor sets this through configure. show, isReady, load and every event report use
     * it.
     */
    private String placementId = null;
    /**
     * Every listener reads this at the moment of the event and checks it for null, so setCallback
     * may come before or after loading. With no callback, events are only logged.
     */
    private RewardVideoCallback callback = null;
    private static final String logTag = StringDecoder.decode(new byte[]{}, "");

    /**
     * With autoLoad true, the placement is registered with the SDK at once. With false, the id is
     * only stored until load is called.
     */
    public AutoRewardVideoAd(String placementId, boolean autoLoad) {
        configure(placementId, autoLoad);
    }

    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * show hands this listener to the SDK for the ad being played.
     */
    final ATRewardVideoAutoEventListener eventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo adInfo) {
            // This logs only in debuggable builds, judged from the app context's application
            // flags.
            if (isDebuggable(AppContextHolder.getContext())) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + adInfo.toString());
            }
            if (callback != null) {
                callback.onAdRewarded();
            }
            // The network type goes in lower-cased twice, as ad source and as SDK name. The stored
            // placementId goes in as both the sub field and the placement, and the network's own
            // placement id goes in as the ad id. The revenue is the publisher revenue the SDK
            // reports for this ad.
            reportEvent(adInfo.getAdNetworkType().toLowerCase(), StringDecoder.decode(new byte[]{}, ""), placementId,
                    StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getPublisherRevenue(),
                    StringDecoder.decode(new byte[]{}, ""), placementId, adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            if (isDebuggable(AppContextHolder.getContext())) {
                // The debug message is built but not logged
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + adInfo.toString();
            }
            if (callback != null) {
                // The start of play reaches the callback as the impression.
                callback.onAdImpression();
            }
            reportEvent(adInfo.getAdNetworkType().toLowerCase(), StringDecoder.decode(new byte[]{}, ""), placementId,
                    StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getPublisherRevenue(),
                    StringDecoder.decode(new byte[]{}, ""), placementId, adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId());
        }

        // The end of play reaches neither the callback nor the event log.
        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            if (isDebuggable(AppContextHolder.getContext())) {
                // The debug message is built but not logged
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + adInfo.toString();
            }
        }

        // A failed play reaches neither the callback nor the event log.
        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
            if (isDebuggable(AppContextHolder.getContext())) {
                // The debug message is built but not logged
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + adInfo.toString();
            }
        }

        // A close tells the callback and logs an ad event with the same fields as a reward.
        @Override
        public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
            if (isDebuggable(AppContextHolder.getContext())) {
                // The debug message is built but not logged
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + adInfo.toString();
            }
            if (callback != null) {
                callback.onAdClosed();
            }
            reportEvent(adInfo.getAdNetworkType().toLowerCase(), StringDecoder.decode(new byte[]{}, ""), placementId,
                    StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getPublisherRevenue(),
                    StringDecoder.decode(new byte[]{}, ""), placementId, adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId());
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            if (isDebuggable(AppContextHolder.getContext())) {
                // The debug message is built but not logged
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + adInfo.toString();
            }
            if (callback != null) {
                callback.onAdClicked();
            }
            reportEvent(adInfo.getAdNetworkType().toLowerCase(), StringDecoder.decode(new byte[]{}, ""), placementId,
                    StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getPublisherRevenue(),
                    StringDecoder.decode(new byte[]{}, ""), placementId, adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId());
        }
    };

    /**
     * This is public and given to the SDK's init in initAndLoad. Its methods use the placement id
     * the SDK passes, which shadows the field.
     */
    public final ATRewardVideoAutoLoadListener loadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            // This asks the SDK for the placement's status. With no callback or no status, nothing
            // is passed on.
            ATAdStatusInfo adInfo = ATRewardVideoAutoAd.checkAdStatus(placementId);
            if (callback == null || adInfo == null) {
                return;
            }
            if (isDebuggable(AppContextHolder.getContext())) {
                // The debug message is built but not logged
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + adInfo.getATTopAdInfo().getEcpmPrecision() + StringDecoder.decode(new byte[]{}, "") + adInfo.getATTopAdInfo().getEcpm();
            }
            // The callback gets the status's top ad info, which carries the eCPM read above.
            callback.onAdLoaded(adInfo.getATTopAdInfo());
        }

        // A failed load reaches neither the callback nor the event log.
        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
            if (isDebuggable(AppContextHolder.getContext())) {
                // The debug message is built but not logged
                StringDecoder.decode(new byte[]{}, "");
                String message = StringDecoder.decode(new byte[]{}, "") + placementId + StringDecoder.decode(new byte[]{}, "") + adError.getFullErrorInfo();
            }
        }
    };

    public void setCallback(RewardVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * This plays the stored placement with eventListener. isReady tells first whether the SDK has
     * an ad to play.
     */
    public void show(Activity activity) {
        ATRewardVideoAutoAd.show(activity, this.placementId, this.eventListener);
    }

    /**
     * Changes the placement without loading it. A later load registers the new id.
     */
    public void setPlacement(String placementId) {
        configure(placementId, false);
    }

    public void configure(String placementId, boolean autoLoad) {
        setPlacementId(placementId);
        if (autoLoad) {
            load();
        }
    }

    public boolean isReady() {
        // The SDK is asked about the stored placement id, so the answer follows the last
        // setPlacement or configure.
        return ATRewardVideoAutoAd.isAdReady(this.placementId);
    }

    public void load() {
        // Each call repeats the SDK init and the placement registration in initAndLoad.
        initAndLoad(this.placementId);
    }

    private void reportEvent(String adSource, String eventMain, String eventSub, String eventTag, String eventType, double revenue, String currency, String placement, String sdkName, String adId) {
        EventLog.logAdEvent(adSource, eventMain, eventSub, eventTag, eventType, revenue, currency, placement, sdkName, adId);
    }

    private boolean isDebuggable(Context ctx) {
        // True when the application info carries FLAG_DEBUGGABLE.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void initAndLoad(String placementId) {
        // The SDK's init takes the app context from AdState and this object's loadListener. The
        // placement is then added for auto loading.
        ATRewardVideoAutoAd.init(AdState.getAppContext(), null, this.loadListener);
        ATRewardVideoAutoAd.addPlacementId(placementId);
    }
}
