/*
 * Keeps three ordered pools of ad units (interstitialAds, fullScreenAds and bannerAds) in one
 * lazily created instance, fills them from configuration entries and decides which unit to show.
 * The load methods clear a pool, build one unit per entry, choosing the unit class by comparing
 * the entry id with strings from StringDecoder, attach a wrapper listener, and call prepare() on
 * every unit when canLoad() passes. The show methods either try a pool in list order or pick the
 * highest-revenue showable unit, depending on AdConfig2.isPriceSortEnabled(). When a pool is empty
 * or nothing shows, they fall back to RewardedManager, InterstitialManager or
 * AppOpenRevenueManager. The wrapper listeners forward events to the caller's listeners and, on
 * close or skip, reload a pool whose loading flag was set by the last in-order show.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;

import com.britelix.inmobi.common.adjust.SharedPrefs;
import com.britelix.inmobi.common.log.LogUtils;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import com.britelix.inmobi.sdk.ads.AdState;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import adunits.AdBase;
import adunits.AdUnit;

import app.ads4.AppOpenRevenueManager;
import ads.AdUtils;

import app.ads.AdPool;
import app.ads.BidAdManager;
import app.ads.BidManager;

import codec.StringDecoder;

import ads3.InterstitialManager;
import ads3.RewardedManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ads.mediation.InterstitialAdAdapter;
import ads.mediation.ManagedVideoAd;
import ads.mediation.NativeRewardedAd;
import ads.mediation.ProviderNativeAd;
import ads.mediation.ProviderRewardedAd;
import ads.mediation.ProviderVideoAd;
import ads.mediation.RewardedAdAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state sits in the single instance returned by getInstance; the constructor only creates
 * empty pools and the three wrapper listeners, so units exist only after a load method, initAds or
 * resetAds has run.
 */
public class AdManager {
    /**
     * Set to true only by showBannerSequence when it decides to reload every banner; while it
     * stays true, each close or skip reported through internalAdListener makes loadBannersIfNeeded
     * call load() on every banner again.
     */
    private boolean bannerLoading;
    /**
     * Set to true only by showInterstitial when it reloads the whole interstitial pool; while
     * true, each close reported through rewardListener makes reloadInterstitials load every
     * interstitial again.
     */
    private boolean interstitialLoading;
    /**
     * Pool read by showFullScreenOrdered and canShow; filled by loadFullScreenFromJson, initAds
     * and resetAds, with every unit wired to fullScreenListener.
     */
    private List<AdUnit> fullScreenAds;
    /**
     * Set to true only by showFullScreen when it reloads the whole full-screen pool;
     * reloadFullScreen reads it when a full-screen unit reports a close.
     */
    private boolean fullScreenLoading;
    private final String decodedText = StringDecoder.decode(new byte[]{}, "");
    /**
     * Banner pool of AdBase units wired to internalAdListener; the constructor swaps this null for
     * an empty list, so every method can call size() on it after construction.
     */
    private List<AdBase> bannerAds = null;
    /**
     * Caller's banner listener from setAdListener; may stay null, and internalAdListener checks it
     * before every forwarded call.
     */
    private NativeAdListener adListener = null;
    /**
     * Listener attached to every banner unit; it forwards to adListener and also drives banner
     * reloading, so units must receive this one and not adListener directly.
     */
    private NativeAdListener internalAdListener = null;
    /**
     * Pool read by showAd and canShowInterstitial; every unit built for it is wired to
     * rewardListener.
     */
    private List<AdUnit> interstitialAds = null;
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static AdManager instance;
    /**
     * Receives the events of interstitialAds units, forwarded by rewardListener; null means events
     * are dropped.
     */
    private InterstitialAdListener listener;
    /**
     * Despite the name, receives the events of fullScreenAds units forwarded by
     * fullScreenListener, not banner events.
     */
    private InterstitialAdListener bannerListener;

    /**
     * Starts with both loading flags false, so no close callback reloads a pool until a show call
     * has set its flag.
     */
    private AdManager() {
        interstitialLoading = false;
        bannerLoading = false;
        interstitialAds = new ArrayList<>();
        fullScreenAds = new ArrayList<>();
        bannerAds = new ArrayList<>();

        // Each callback reads getListener() when the event arrives, so a listener set after
        // construction, or replaced later, still receives events.
        rewardListener = new InterstitialAdListener() {
            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if (getListener() != null) {
                    getListener().onRewarded(ad);
                }
            }

            @Override
            public void onImpression(ExtendedAdUnit ad) {
                if (getListener() != null) {
                    getListener().onImpression(ad);
                }
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                if (getListener() != null) {
                    getListener().onClosed(ad);
                }
                // Runs after forwarding, and only reloads when interstitialLoading is true; if the
                // last showInterstitial call chose no full reload, a closed ad does not refill the
                // pool here.
                reloadInterstitials();
            }

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if (getListener() != null) {
                    getListener().onClicked(ad);
                }
            }
        };
        // Same forwarding pattern for fullScreenAds units, but the target is bannerListener and
        // the reload on close goes through reloadFullScreen.
        fullScreenListener = new InterstitialAdListener() {
            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if (getBannerListener() != null) {
                    getBannerListener().onClicked(ad);
                }
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                if (getBannerListener() != null) {
                    getBannerListener().onClosed(ad);
                }
                // Reloads only when fullScreenLoading was set by the last showFullScreen call.
                reloadFullScreen();
            }

            @Override
            public void onImpression(ExtendedAdUnit ad) {
                if (getBannerListener() != null) {
                    getBannerListener().onImpression(ad);
                }
            }

            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if (getBannerListener() != null) {
                    getBannerListener().onRewarded(ad);
                }
            }
        };
        // Forwards banner events to adListener; both closing and skipping a banner trigger
        // loadBannersIfNeeded, while clicks and impressions only forward.
        internalAdListener = new NativeAdListener() {
            @Override
            public void onAdClosed(NativeAdUnit ad) {
                if (adListener != null) {
                    adListener.onAdClosed(ad);
                }
                // Refills the banner pool after a close, but only while bannerLoading is true.
                loadBannersIfNeeded();
            }

            @Override
            public void onAdClicked(NativeAdUnit ad) {
                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdImpression(NativeAdUnit ad) {
                if (adListener != null) {
                    adListener.onAdImpression(ad);
                }
            }

            @Override
            public void onAdSkipped(NativeAdUnit ad) {
                if (adListener != null) {
                    adListener.onAdSkipped(ad);
                }
                // A skipped banner is handled like a closed one, so the next banner can be loaded.
                loadBannersIfNeeded();
            }
        };
    }

    /**
     * Tries only the first ManagedVideoAd in bannerAds: the break follows the first match whether
     * or not it is available, so later units are never tried and nothing falls back when that unit
     * cannot show.
     */
    private void showFirstBanner() {
        if (bannerAds != null && bannerAds.size() > 0) {
            for (AdBase ad : bannerAds) {
                if (ad instanceof ManagedVideoAd) {
                    if (ad.isAvailable()) {
                        ad.show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 按顺序展示第一个可展示的banner，都没展示成功时展示AppOpenRevenue
     */
    private void showBannerSequence() {
        // Shows the first banner that passes canShow(false), walking bannerAds in list order.
        // reloadAll becomes true in several cases below and is never set back to false within a
        // call.
        if (bannerAds != null && bannerAds.size() > 0) {
            boolean isShowed = false;
            int count = bannerAds.size();
            // 是否需要重新加载全部banner
            boolean reloadAll = false;
            // With a single banner the whole pool is reloaded after every call, whether or not the
            // banner showed.
            if (count == 1) {
                AdBase ad = bannerAds.get(0);
                if (ad.canShow(false)) {
                    ad.show();
                    isShowed = true;
                }
                reloadAll = true;
            } else {
                // Example with banners A, B, C: A cannot show and is not loading, so reloadAll
                // becomes true; B can show, so B is shown and the loop stops; all three are then
                // reloaded.
                for (int i = 0; i < count; ++i) {
                    AdBase ad = bannerAds.get(i);
                    if (ad.canShow(false)) {
                        // needsReload(false) counts only when the unit shown is the last one; a
                        // unit shown earlier in the list never sets reloadAll by itself.
                        if (ad.needsReload(false) && i == count - 1) {
                            reloadAll = true;
                        }
                        ad.show();
                        isShowed = true;
                        break;
                    } else if (!ad.isLoading(false) || i == count - 1) {
                        reloadAll = true;
                    }
                }
            }
            // 都没展示成功时，展示AppOpenRevenue
            if (!isShowed) {
                // Fallback whenever no banner showed, including when bannerAds had units but none
                // passed canShow(false).
                AppOpenRevenueManager.getInstance().showAd();
            }
            // Cleared on every call so the flag reflects only this call's decision; the close and
            // skip callbacks then reload only after a call that chose a full reload.
            bannerLoading = false;
            if (reloadAll) {
                bannerLoading = true;
                // Calls load() on every banner, including the one just shown.
                for (int i = 0; i < bannerAds.size(); ++i) {
                    AdBase ad = bannerAds.get(i);
                    ad.load();
                }
            }
        } else {
            // 没有banner时展示AppOpenRevenue
            AppOpenRevenueManager.getInstance().showAd();
        }
    }

    /**
     * Called from internalAdListener on close and skip; it does nothing unless the last
     * showBannerSequence call set bannerLoading.
     */
    private void loadBannersIfNeeded() {
        if (bannerLoading) {
            if (bannerAds != null && bannerAds.size() > 0) {
                for (int i = 0; i < bannerAds.size(); ++i) {
                    AdBase ad = bannerAds.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * Second pass used by showInterstitial after no unit passed canShow(false): it shows the first
     * unit whose isAvailable() is true, and only if none is available it hands the placement to
     * RewardedManager.
     */
    private void showInterstitialFallback(Activity activity, String placementId) {
        boolean isShowed = false;

        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (int i = 0; i < interstitialAds.size(); ++i) {
                AdUnit ad = interstitialAds.get(i);
                if (ad.isAvailable()) {
                    ad.show(activity, placementId);
                    isShowed = true;
                    break;
                }
            }
        }
        if (!isShowed) {
            RewardedManager.getInstance().showAd(activity, placementId);
        }
    }

    /**
     * Every load method calls prepare() on its units only when this returns true, and it simply
     * returns AdUtils.isDebugBuild().
     */
    private boolean canLoad() {
        return AdUtils.isDebugBuild();
    }

    /**
     * Revenue-based path for fullScreenAds. A single unit is shown if it passes canShow(true);
     * otherwise every unit passing canShow(true) is collected and the one with the highest
     * getRevenue() is shown. Unlike showFullScreen, this path has no fallback when no unit
     * qualifies, and it never touches fullScreenLoading.
     */
    private void showFullScreenAd(Activity activity, String placementId) {
        if (fullScreenAds != null && fullScreenAds.size() > 0) {
            int count = fullScreenAds.size();
            if (count == 1) {
                AdUnit ad = fullScreenAds.get(0);
                if (ad.canShow(true)) {
                    ad.show(activity, placementId);
                }
            } else {
                List<AdUnit> temps = new ArrayList<AdUnit>();
                for (int i = 0; i < count; ++i) {
                    AdUnit ad = fullScreenAds.get(i);
                    if (ad.canShow(true)) {
                        temps.add(ad);
                    }
                }
                if (SharedPrefs.isDebuggable(LogUtils.getContext())) {
                    for (AdUnit ad : temps) {
                        String str = StringDecoder.decode(new byte[]{}, "") + ad.getId()
                                + StringDecoder.decode(new byte[]{}, "") + ad.getRevenue();
                    }
                }
                // Linear maximum search. The comparison is strictly less-than, so on a tie the
                // earlier unit is kept. Example revenues 0.5, 0.8, 0.8: the second unit is shown.
                if (temps.size() > 1) {
                    AdUnit ad = temps.get(0);
                    for (int i = 1; i < temps.size(); ++i) {
                        AdUnit ad1 = temps.get(i);
                        if (ad.getRevenue() < ad1.getRevenue()) {
                            ad = ad1;
                        }
                    }
                    ad.show(activity, placementId);
                } else if (temps.size() == 1) {
                    AdUnit ad = temps.get(0);
                    ad.show(activity, placementId);
                }
            }
        } else {
            // An empty or null pool is handed over to InterstitialManager.
            InterstitialManager.getInstance().showAd(activity, placementId);
        }
    }

    /**
     * True when any fullScreenAds unit is an InterstitialAdAdapter; initAds uses it so that it
     * adds at most one such adapter.
     */
    private boolean hasRewardedAd() {
        boolean ret = false;
        if (fullScreenAds != null && fullScreenAds.size() > 0) {
            for (AdUnit ad : fullScreenAds) {
                if (ad instanceof InterstitialAdAdapter) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the first InterstitialAdAdapter in fullScreenAds, or null. loadFullScreenFromJson
     * clears the pool before its loop, so there it can only find an adapter added by an earlier
     * entry of the same array, and that same object is then added to the list again.
     */
    private InterstitialAdAdapter findRewardedAd() {
        InterstitialAdAdapter ret = null;
        if (fullScreenAds != null && fullScreenAds.size() > 0) {
            for (AdUnit ad : fullScreenAds) {
                if (ad instanceof InterstitialAdAdapter) {
                    ret = (InterstitialAdAdapter) ad;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * In-order path for interstitialAds, with the same reload rules as showBannerSequence: a
     * single unit always triggers a full reload, and a pass where nothing shows always ends with
     * one.
     */
    private void showInterstitial(Activity activity, String placementId) {
        if (interstitialAds != null && interstitialAds.size() > 0) {
            boolean isShowed = false;
            int count = interstitialAds.size();
            // 是否需要重新加载全部广告
            boolean reloadAll = false;
            if (count == 1) {
                AdUnit ad = interstitialAds.get(0);
                if (ad.canShow(false)) {
                    ad.show(activity, placementId);
                    isShowed = true;
                }
                reloadAll = true;
            } else {
                for (int i = 0; i < count; ++i) {
                    AdUnit ad = interstitialAds.get(i);
                    if (ad.canShow(false)) {
                        if (ad.needsReload(false) && i == count - 1) {
                            reloadAll = true;
                        }
                        ad.show(activity, placementId);
                        isShowed = true;
                        break;
                    } else if (!ad.isLoading(false) || i == count - 1) {
                        reloadAll = true;
                    }
                }
            }
            // 都没展示成功时，使用备用广告
            if (!isShowed) {
                // Runs only when no unit passed canShow(false); the fallback then retries with
                // isAvailable() before giving the placement to RewardedManager.
                showInterstitialFallback(activity, placementId);
            }
            // Reset on each call so that rewardListener's reload on close follows only this call's
            // decision.
            interstitialLoading = false;
            if (reloadAll) {
                interstitialLoading = true;
                for (int i = 0; i < interstitialAds.size(); ++i) {
                    AdUnit ad = interstitialAds.get(i);
                    ad.load();
                }
            }
        } else {
            // An empty or null pool goes straight to RewardedManager without any reload step.
            RewardedManager.getInstance().showAd(activity, placementId);
        }
    }

    /**
     * True when any interstitialAds unit is a RewardedAdAdapter; initAds uses it so that it adds
     * at most one such adapter.
     */
    private boolean hasInterstitial() {
        boolean ret = false;
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (AdUnit ad : interstitialAds) {
                if (ad instanceof RewardedAdAdapter) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards; the fresh
     * instance holds empty pools until a load method, initAds or resetAds fills them.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Revenue path for interstitialAds used by showAd when price sorting is on. Candidates must
     * pass canShow(true); they are sorted, then the highest revenue is still picked by a linear
     * scan, so the result does not depend on whether sortByPriority actually sorted.
     */
    private void showSortedAds(Activity activity, String placementId) {
        if (interstitialAds != null && interstitialAds.size() > 0) {
            int count = interstitialAds.size();
            if (count == 1) {
                AdUnit ad = interstitialAds.get(0);
                if (ad.canShow(true)) {
                    ad.show(activity, placementId);
                }
            } else {
                List<AdUnit> temps = new ArrayList<AdUnit>();
                for (int i = 0; i < count; ++i) {
                    AdUnit ad = interstitialAds.get(i);
                    if (ad.canShow(true)) {
                        temps.add(ad);
                    }
                }
                // Returns at once when bidding is off. When it runs with exactly two candidates,
                // it also reports revenue between a bidding adapter and a provider unit before the
                // show.
                sortByPriority(temps);
                if (SharedPrefs.isDebuggable(LogUtils.getContext())) {
                    for (AdUnit ad : temps) {
                        String str = StringDecoder.decode(new byte[]{}, "") + ad.getId()
                                + StringDecoder.decode(new byte[]{}, "") + ad.getRevenue();
                    }
                }
                // After a descending sort the first element already holds the maximum, so the scan
                // keeps it; when the sort was skipped, the scan alone finds the maximum, and ties
                // keep the earlier unit.
                if (temps.size() > 1) {
                    AdUnit ad = temps.get(0);
                    for (int i = 1; i < temps.size(); ++i) {
                        AdUnit ad1 = temps.get(i);
                        if (ad.getRevenue() < ad1.getRevenue()) {
                            ad = ad1;
                        }
                    }
                    ad.show(activity, placementId);
                } else if (temps.size() == 1) {
                    AdUnit ad = temps.get(0);
                    ad.show(activity, placementId);
                }
            }
        } else {
            // An empty or null pool goes to RewardedManager, the same target as showInterstitial
            // uses.
            RewardedManager.getInstance().showAd(activity, placementId);
        }
    }

    /**
     * In-order path for fullScreenAds, mirroring showInterstitial, with showFullScreenFallback as
     * the second pass and InterstitialManager for an empty pool.
     */
    private void showFullScreen(Activity activity, String placementId) {
        if (fullScreenAds != null && fullScreenAds.size() > 0) {
            boolean isShowed = false;
            int count = fullScreenAds.size();
            // 是否需要重新加载全部广告
            boolean reloadAll = false;
            if (count == 1) {
                AdUnit ad = fullScreenAds.get(0);
                if (ad.canShow(false)) {
                    ad.show(activity, placementId);
                    isShowed = true;
                }
                reloadAll = true;
            } else {
                for (int i = 0; i < count; ++i) {
                    AdUnit ad = fullScreenAds.get(i);
                    if (ad.canShow(false)) {
                        if (ad.needsReload(false) && i == count - 1) {
                            reloadAll = true;
                        }
                        ad.show(activity, placementId);
                        isShowed = true;
                        break;
                    } else if (!ad.isLoading(false) || i == count - 1) {
                        reloadAll = true;
                    }
                }
            }
            // 都没展示成功时，使用备用广告
            if (!isShowed) {
                // Runs only when no unit passed canShow(false); the fallback retries with
                // isAvailable() before giving up to InterstitialManager.
                showFullScreenFallback(activity, placementId);
            }
            // Cleared on each call so that fullScreenListener's reload on close follows only this
            // call's decision.
            fullScreenLoading = false;
            if (reloadAll) {
                fullScreenLoading = true;
                for (int i = 0; i < fullScreenAds.size(); ++i) {
                    AdUnit ad = fullScreenAds.get(i);
                    ad.load();
                }
            }
        } else {
            InterstitialManager.getInstance().showAd(activity, placementId);
        }
    }

    /**
     * True when any banner is a ManagedVideoAd; initAds uses it so that it adds at most one such
     * unit.
     */
    private boolean hasBanner() {
        boolean ret = false;
        if (bannerAds != null && bannerAds.size() > 0) {
            for (AdBase ad : bannerAds) {
                if (ad instanceof ManagedVideoAd) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the first ManagedVideoAd in bannerAds, or null. Because loadBannersFromJson clears
     * the pool first, it there finds only a unit added by an earlier entry of the same array,
     * which is then added again.
     */
    private ManagedVideoAd findBanner() {
        ManagedVideoAd ret = null;
        if (bannerAds != null && bannerAds.size() > 0) {
            for (AdBase ad : bannerAds) {
                if (ad instanceof ManagedVideoAd) {
                    ret = (ManagedVideoAd) ad;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the first RewardedAdAdapter in interstitialAds, or null; loadInterstitialsFromJson
     * uses it to reuse an adapter created by an earlier entry of the same array.
     */
    private RewardedAdAdapter findPrimaryInterstitial() {
        RewardedAdAdapter ret = null;
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (AdUnit ad : interstitialAds) {
                if (ad instanceof RewardedAdAdapter) {
                    ret = (RewardedAdAdapter) ad;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 按收益优先级展示banner
     */
    private void showBestBanner() {
        // Same revenue selection as showFullScreenAd, but for banners: candidates must pass
        // canShow(true) and the highest getRevenue() wins, with ties going to the earlier unit.
        // AppOpenRevenueManager is used only for an empty pool, not when no banner qualifies.
        if (bannerAds != null && bannerAds.size() > 0) {
            int count = bannerAds.size();
            if (count == 1) {
                AdBase ad = bannerAds.get(0);
                if (ad.canShow(true)) {
                    ad.show();
                }
            } else {
                List<AdBase> temps = new ArrayList<AdBase>();
                for (int i = 0; i < count; ++i) {
                    AdBase ad = bannerAds.get(i);
                    if (ad.canShow(true)) {
                        temps.add(ad);
                    }
                }
                if (SharedPrefs.isDebuggable(LogUtils.getContext())) {
                    for (AdBase ad : temps) {
                        String str =
                                StringDecoder.decode(new byte[]{}, "") + ad.getId() + StringDecoder.decode(new byte[]{}, "") + ad.getRevenue();
                    }
                }
                if (temps.size() > 1) {
                    AdBase ad = temps.get(0);
                    for (int i = 1; i < temps.size(); ++i) {
                        AdBase ad1 = temps.get(i);
                        if (ad.getRevenue() < ad1.getRevenue()) {
                            ad = ad1;
                        }
                    }
                    ad.show();
                } else if (temps.size() == 1) {
                    AdBase ad = temps.get(0);
                    ad.show();
                }
            }
        } else {
            // 没有banner时展示AppOpenRevenue
            AppOpenRevenueManager.getInstance().showAd();
        }
    }

    /**
     * Close handler for interstitial units: it reloads every unit only when interstitialLoading is
     * true.
     */
    private void reloadInterstitials() {
        if (interstitialLoading) {
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); ++i) {
                    AdUnit ad = interstitialAds.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * Close handler for full-screen units: it reloads every unit only when fullScreenLoading is
     * true.
     */
    private void reloadFullScreen() {
        if (fullScreenLoading) {
            if (fullScreenAds != null && fullScreenAds.size() > 0) {
                for (int i = 0; i < fullScreenAds.size(); ++i) {
                    AdUnit ad = fullScreenAds.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * Second pass used by showFullScreen: it shows the first unit whose isAvailable() is true,
     * otherwise it hands the placement to InterstitialManager.
     */
    private void showFullScreenFallback(Activity activity, String placementId) {
        boolean isFand = false;

        if (fullScreenAds != null && fullScreenAds.size() > 0) {
            for (int i = 0; i < fullScreenAds.size(); ++i) {
                AdUnit ad = fullScreenAds.get(i);
                if (ad.isAvailable()) {
                    ad.show(activity, placementId);
                    isFand = true;
                    break;
                }
            }
        }
        if (!isFand) {
            InterstitialManager.getInstance().showAd(activity, placementId);
        }
    }

    /**
     * Wrapper attached to every interstitialAds unit; it forwards to listener. It is assigned in
     * the constructor, which Java allows even though the field is declared further down.
     */
    private InterstitialAdListener rewardListener;
    /**
     * Wrapper attached to every fullScreenAds unit; it forwards to bannerListener.
     */
    private InterstitialAdListener fullScreenListener;

    /**
     * 按收益从高到低排序
     */
    private void sortByPriority(List<AdUnit> ads) {
        if (!AdConfig2.isBiddingEnabled()) {
            return;
        }
        try {
            if (ads != null && ads.size() > 0) {
                // The comparator returns the sign of o2 minus o1, which gives descending order.
                // Example: o1 at 0.3 and o2 at 0.7 give 0.4, so it returns 1 and o1 goes after o2.
                // Equal revenues return 0, and Collections.sort is stable, so equal units keep
                // their pool order.
                Collections.sort(ads, new Comparator<AdUnit>() {
                    @Override
                    public int compare(AdUnit o1, AdUnit o2) {
                        double f = o2.getRevenue() - o1.getRevenue();
                        int i = 0;
                        if (f < 0.0) {
                            i = -1;
                        } else if (f > 0.0) {
                            i = 1;
                        }
                        return i;
                    }
                });
                // With two candidates, the second element is cast to the counterpart type. If it
                // is not that type, the ClassCastException lands in the catch below and no revenue
                // is reported.
                if (ads.size() == 2) {
                    AdUnit topAd = ads.get(0);
                    if (topAd instanceof RewardedAdAdapter) {
                        RewardedAdAdapter bidAd = (RewardedAdAdapter) topAd;
                        ProviderRewardedAd providerAd = (ProviderRewardedAd) ads.get(1);
                        bidAd.reportRevenue(providerAd.getRevenue(), providerAd.getLoadedNetworkName());
                    } else if (topAd instanceof ProviderRewardedAd) {
                        ProviderRewardedAd providerAd = (ProviderRewardedAd) topAd;
                        RewardedAdAdapter bidAd = (RewardedAdAdapter) ads.get(1);
                        bidAd.reportRevenueWithPrecision(providerAd.getRevenue(), providerAd.getLoadedNetworkName(),
                                102);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds fullScreenAds from a JSON array. Each entry supplies an id and two priorities read
     * under keys from StringDecoder, and the id decides the unit class. A null or empty array, or
     * any exception that escapes the per-entry handling, leaves exactly one default
     * ProviderNativeAd in the pool. prepare() follows only when canLoad() passes.
     */
    public void loadFullScreenFromJson(JSONArray ads) {
        String str = StringDecoder.decode(new byte[]{}, "");
        try {
            if (ads != null && ads.length() > 0) {
                // The pool is cleared only once the array has at least one element, so units from
                // an earlier load are dropped even if every entry later fails.
                fullScreenAds.clear();
                for (int i = 0; i < ads.length(); ++i) {
                    // optJSONObject returns null for an element that is not an object; the
                    // following opt call then throws inside the try, so the entry keeps the
                    // default id and both priorities stay at -1.
                    JSONObject ad = ads.optJSONObject(i);
                    String id = StringDecoder.decode(new byte[]{}, "");
                    int priority = -1;
                    int secondaryPriority = -1;
                    try {
                        // An id that is not a String raises ClassCastException here; the catch
                        // below prints it, and the priorities, read after the id, stay at -1.
                        id = (String) ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object priorityValue = ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (priorityValue != null) {
                            try {
                                // The value is parsed as a double and truncated toward zero: "3.9"
                                // gives 3, "-1.5" gives -1, and text that is not a number keeps
                                // -1. Values beyond the int range narrow to Integer.MAX_VALUE or
                                // Integer.MIN_VALUE.
                                priority = (int) Double.parseDouble(priorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        Object secondaryPriorityValue = ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (secondaryPriorityValue != null) {
                            try {
                                secondaryPriority = (int) Double.parseDouble(secondaryPriorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        str =
                                StringDecoder.decode(new byte[]{}, "") + id + StringDecoder.decode(new byte[]{}, "") + priority + StringDecoder.decode(new byte[]{}, "") + secondaryPriority;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Unit choice: one id gets ProviderNativeAd, a second id gets an
                        // InterstitialAdAdapter only while bidding is enabled, and every other id,
                        // including the second one with bidding off, gets a ProviderNativeAd.
                        if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                            ProviderNativeAd pad = new ProviderNativeAd(AdUtils.getApplication(),
                                    id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(fullScreenListener);
                            fullScreenAds.add(pad);
                        } else if (AdConfig2.isBiddingEnabled() && TextUtils.equals(id,
                                StringDecoder.decode(new byte[]{}, ""))) {
                            // Reuses an adapter already in the pool when there is one; requestAd()
                            // is called on it before its priorities and listener are set.
                            InterstitialAdAdapter pad = findRewardedAd();
                            if (pad == null) {
                                pad = new InterstitialAdAdapter(AdUtils.getApplication(), id);
                            }
                            pad.requestAd();
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(fullScreenListener);
                            fullScreenAds.add(pad);
                        } else {
                            ProviderNativeAd pad = new ProviderNativeAd(AdUtils.getApplication(),
                                    id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(fullScreenListener);
                            fullScreenAds.add(pad);
                        }
                    } catch (Exception e) {
                        // Rethrowing hands any construction failure to the outer catch, which
                        // discards every unit already added from this array and installs the
                        // single default unit.
                        throw e;
                    }
                }
            } else {
                // Runs exactly once: the pool becomes one ProviderNativeAd whose id comes from
                // StringDecoder.
                for (int i = 0; i < 1; ++i) {
                    fullScreenAds.clear();
                    AdUnit pad = new ProviderNativeAd(AdUtils.getApplication(),
                            StringDecoder.decode(new byte[]{}, ""));
                    pad.setListener(fullScreenListener);
                    fullScreenAds.add(pad);
                }
            }
        } catch (Exception e) {
            for (int i = 0; i < 1; ++i) {
                fullScreenAds.clear();
                AdUnit pad = new ProviderNativeAd(AdUtils.getApplication(),
                        StringDecoder.decode(new byte[]{}, ""));
                pad.setListener(fullScreenListener);
                fullScreenAds.add(pad);
            }
        }

        // prepare() runs on every unit in the rebuilt pool only when canLoad() returns true;
        // otherwise the units stay unprepared until something else loads them.
        if (canLoad()) {
            if (fullScreenAds != null && fullScreenAds.size() > 0) {
                for (int i = 0; i < fullScreenAds.size(); ++i) {
                    // 准备好
                    fullScreenAds.get(i).prepare();
                }
            }
        }
    }

    /**
     * True when any fullScreenAds unit reports isAvailable(). The loop has no break, so
     * isAvailable() is called on every unit even after a hit. placementId is used only when the
     * pool is empty, for InterstitialManager.isReady.
     */
    public boolean canShow(String placementId) {
        boolean ret = false;
        if (fullScreenAds != null && fullScreenAds.size() > 0) {
            for (int i = 0; i < fullScreenAds.size(); ++i) {
                if (fullScreenAds.get(i).isAvailable() || ret) {
                    ret = true;
                }
            }
        } else {
            ret = InterstitialManager.getInstance().isReady(placementId);
        }
        return ret;
    }

    /**
     * Only while bidding is enabled, appends at most one bidding unit to each pool: a
     * RewardedAdAdapter to interstitialAds, an InterstitialAdAdapter to fullScreenAds and a
     * ManagedVideoAd to bannerAds. Each is added only when its pool lacks that class and the
     * matching manager reports ads; appended units come last in the in-order show paths and get no
     * prepare() call here.
     */
    public void initAds() {
        if (!AdConfig2.isBiddingEnabled()) {
            return;
        }
        if (!hasInterstitial() && BidManager.getInstance().hasAds()) {
            AdUnit rvAd =
                    new RewardedAdAdapter(AdUtils.getApplication(), StringDecoder.decode(new byte[]{},
                            ""));
            rvAd.setListener(rewardListener);
            interstitialAds.add(rvAd);
        }
        if (!hasRewardedAd() && AdPool.getInstance().hasHouseAd()) {
            AdUnit ad = new InterstitialAdAdapter(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""));
            ad.setListener(fullScreenListener);
            fullScreenAds.add(ad);
        }
        if (!hasBanner() && BidAdManager.getInstance().hasNetworkAd()) {
            AdBase ad = new ManagedVideoAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""));
            ad.setListener(internalAdListener);
            bannerAds.add(ad);
        }
    }

    /**
     * Read by rewardListener at event time; null drops interstitial events.
     */
    public InterstitialAdListener getListener() {
        return listener;
    }


    /**
     * Same rebuild as loadInterstitialsFromJson but from a list of maps. Here the
     * RewardedAdAdapter branch does not require bidding, always builds a new adapter and never
     * calls requestAd(). A null map element makes get throw inside the per-entry try, so that
     * entry keeps the default id and -1 priorities.
     */
    public void loadInterstitialsFromMaps(List<Map<String, Object>> ads) {
        String str = StringDecoder.decode(new byte[]{}, "");
        try {
            if (ads != null && ads.size() > 0) {
                interstitialAds.clear();
                for (int i = 0; i < ads.size(); ++i) {
                    Map<String, Object> ad = ads.get(i);
                    String id = StringDecoder.decode(new byte[]{}, "");
                    int priority = -1;
                    int secondaryPriority = -1;
                    try {
                        id = (String) ad.get(StringDecoder.decode(new byte[]{}, ""));
                        Object priorityValue = ad.get(StringDecoder.decode(new byte[]{}, ""));
                        if (priorityValue != null) {
                            try {
                                priority = (int) Double.parseDouble(priorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        Object secondaryPriorityValue = ad.get(StringDecoder.decode(new byte[]{}, ""));
                        if (secondaryPriorityValue != null) {
                            try {
                                secondaryPriority = (int) Double.parseDouble(secondaryPriorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        str =
                                StringDecoder.decode(new byte[]{}, "") + id + StringDecoder.decode(new byte[]{}, "") + priority + StringDecoder.decode(new byte[]{}, "") + secondaryPriority;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // One id gets ProviderRewardedAd, a second gets RewardedAdAdapter, and any
                        // other id falls to ProviderRewardedAd, so only the second id changes the
                        // unit class.
                        if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                            ProviderRewardedAd pad = new ProviderRewardedAd(AdUtils.getApplication
                                    (), id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(rewardListener);
                            interstitialAds.add(pad);
                        } else if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                            RewardedAdAdapter pad = new RewardedAdAdapter(AdUtils.getApplication()
                                    , id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(rewardListener);
                            interstitialAds.add(pad);
                        } else {
                            ProviderRewardedAd pad = new ProviderRewardedAd(AdUtils.getApplication
                                    (), id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(rewardListener);
                            interstitialAds.add(pad);
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            } else {
                // Null or empty list: exactly one default ProviderRewardedAd replaces the pool.
                for (int i = 0; i < 1; ++i) {
                    interstitialAds.clear();
                    AdUnit pad = new ProviderRewardedAd(AdUtils.getApplication(),
                            StringDecoder.decode(new byte[]{}, ""));
                    pad.setListener(rewardListener);
                    interstitialAds.add(pad);
                }
            }
        } catch (Exception e) {
            // Any rethrown construction failure discards the units built so far from this list and
            // leaves only the default unit.
            for (int i = 0; i < 1; ++i) {
                interstitialAds.clear();
                AdUnit pad =
                        new ProviderRewardedAd(AdUtils.getApplication(),
                                StringDecoder.decode(new byte[]{}, ""));
                pad.setListener(rewardListener);
                interstitialAds.add(pad);
            }
        }

        // prepare() is gated by canLoad() only, unlike the banner loader, which also checks
        // AdConfig2.isBannerEnabled().
        if (canLoad()) {
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); ++i) {
                    // 准备好
                    interstitialAds.get(i).prepare();
                }
            }
        }
    }

    /**
     * 从JSON加载banner
     */
    public void loadBannersFromJson(JSONArray ads) {
        String str = StringDecoder.decode(new byte[]{}, "");
        try {
            if (ads != null && ads.length() > 0) {
                bannerAds.clear();
                for (int i = 0; i < ads.length(); ++i) {
                    JSONObject ad = ads.optJSONObject(i);
                    String id = StringDecoder.decode(new byte[]{}, "");
                    int priority = -1;
                    int secondaryPriority = -1;
                    int style = 0;
                    try {
                        id = (String) ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object priorityValue = ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (priorityValue != null) {
                            try {
                                priority = (int) Double.parseDouble(priorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        Object secondaryPriorityValue = ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (secondaryPriorityValue != null) {
                            try {
                                secondaryPriority = (int) Double.parseDouble(secondaryPriorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        Object styleValue = ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (styleValue != null) {
                            try {
                                // The style value goes through Integer.parseInt, not the double
                                // parse used for priorities, so "2.0" fails and keeps style 0
                                // while "2" gives 2.
                                style = Integer.parseInt(styleValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        str =
                                StringDecoder.decode(new byte[]{}, "") + id + StringDecoder.decode(new byte[]{}, "") + priority + StringDecoder.decode(new byte[]{}, "") + secondaryPriority;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                            ProviderVideoAd pad = new ProviderVideoAd(AdUtils.getApplication(),
                                    id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setStyle(style);
                            pad.setListener(internalAdListener);
                            bannerAds.add(pad);
                        } else if (AdConfig2.isBiddingEnabled() && TextUtils.equals(id,
                                StringDecoder.decode(new byte[]{}, ""))) {
                            // Reuses a ManagedVideoAd added by an earlier entry of the same array
                            // if there is one, and calls requestAd() before its priorities and
                            // listener are set; no style is applied to this unit.
                            ManagedVideoAd pad = findBanner();
                            if (pad == null) {
                                pad = new ManagedVideoAd(AdUtils.getApplication(), id);
                            }
                            pad.requestAd();
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(internalAdListener);
                            bannerAds.add(pad);
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            } else {
                // Null or empty array: exactly one default ProviderVideoAd replaces the pool.
                for (int i = 0; i < 1; ++i) {
                    bannerAds.clear();
                    AdBase pad = new ProviderVideoAd(AdUtils.getApplication(),
                            StringDecoder.decode(new byte[]{}, ""));
                    pad.setListener(internalAdListener);
                    bannerAds.add(pad);
                }
            }
        } catch (Exception e) {
            // A rethrown construction failure replaces everything built from this array with the
            // single default ProviderVideoAd.
            for (int i = 0; i < 1; ++i) {
                bannerAds.clear();
                AdBase pad =
                        new ProviderVideoAd(AdUtils.getApplication(),
                                StringDecoder.decode(new byte[]{}, ""));
                pad.setListener(internalAdListener);
                bannerAds.add(pad);
            }
        }

        // Banners are prepared only when banners are enabled and canLoad() is true; the pool is
        // rebuilt either way.
        if (AdConfig2.isBannerEnabled()) {
            if (canLoad()) {
                if (bannerAds != null && bannerAds.size() > 0) {
                    for (int i = 0; i < bannerAds.size(); ++i) {
                        // 准备好
                        bannerAds.get(i).prepare();
                    }
                }
            }
        }
    }

    /**
     * True when any interstitialAds unit reports isAvailable(), without stopping early; an empty
     * pool defers to RewardedManager.isReady(placementId).
     */
    public boolean canShowInterstitial(String placementId) {
        boolean ret = false;
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (int i = 0; i < interstitialAds.size(); ++i) {
                if (interstitialAds.get(i).isAvailable() || ret) {
                    ret = true;
                }
            }
        } else {
            ret = RewardedManager.getInstance().isReady(placementId);
        }
        return ret;
    }

    /**
     * Entry point for interstitials: price sorting picks the revenue path (showSortedAds),
     * otherwise the in-order path with its reload and fallback steps (showInterstitial).
     */
    public void showAd(Activity activity, String placementId) {
        if (AdConfig2.isPriceSortEnabled()) {
            showSortedAds(activity, placementId);
        } else {
            showInterstitial(activity, placementId);
        }
    }

    /**
     * Read by fullScreenListener at event time; null drops full-screen events.
     */
    public InterstitialAdListener getBannerListener() {
        return bannerListener;
    }

    /**
     * Puts each pool back to one default unit with an id from StringDecoder. The banner pool is
     * left untouched when banners are disabled. No prepare() call is made and the loading flags
     * keep their values.
     */
    public void resetAds() {
        interstitialAds.clear();
        AdUnit rvAd = new ProviderRewardedAd(AdUtils.getApplication(),
                StringDecoder.decode(new byte[]{},
                ""));
        rvAd.setListener(rewardListener);
        interstitialAds.add(rvAd);
        fullScreenAds.clear();
        AdUnit ad = new ProviderNativeAd(AdUtils.getApplication(),
                StringDecoder.decode(new byte[]{}
                , ""));
        ad.setListener(fullScreenListener);
        fullScreenAds.add(ad);
        if (AdConfig2.isBannerEnabled()) {
            bannerAds.clear();
            AdBase pad = new ProviderVideoAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""));
            pad.setListener(internalAdListener);
            bannerAds.add(pad);
        }
    }

    /**
     * Stops at the first banner whose isAvailable() is true; with a null or empty pool the result
     * is false.
     */
    public boolean hasBannerLoaded() {
        boolean ret = false;
        if (bannerAds != null && bannerAds.size() > 0) {
            for (int i = 0; i < bannerAds.size(); ++i) {
                if (bannerAds.get(i).isAvailable() || ret) {
                    ret = true;
                }
                if (ret) {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Entry point for full-screen ads, switching on the same price-sort flag as showAd.
     */
    public void showFullScreenOrdered(Activity activity, String placementId) {
        if (AdConfig2.isPriceSortEnabled()) {
            showFullScreenAd(activity, placementId);
        } else {
            showFullScreen(activity, placementId);
        }
    }

    /**
     * Rebuilds interstitialAds from a JSON array with four unit choices. ProviderRewardedAd,
     * RewardedAdAdapter (only while bidding is enabled, reusing one added by an earlier entry of
     * the array) and NativeRewardedAd are each picked by an id match; any other id gets
     * ProviderRewardedAd. Priority parsing and failure handling match loadFullScreenFromJson.
     */
    public void loadInterstitialsFromJson(JSONArray ads) {
        String str = StringDecoder.decode(new byte[]{}, "");
        try {
            if (ads != null && ads.length() > 0) {
                interstitialAds.clear();
                for (int i = 0; i < ads.length(); ++i) {
                    JSONObject ad = ads.optJSONObject(i);
                    String id = StringDecoder.decode(new byte[]{}, "");
                    int priority = -1;
                    int secondaryPriority = -1;
                    try {
                        id = (String) ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object priorityValue = ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (priorityValue != null) {
                            try {
                                priority = (int) Double.parseDouble(priorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        Object secondaryPriorityValue = ad.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (secondaryPriorityValue != null) {
                            try {
                                secondaryPriority = (int) Double.parseDouble(secondaryPriorityValue.toString());
                            } catch (Exception ignored) {
                                // 解析失败时保持默认值
                            }
                        }
                        str =
                                StringDecoder.decode(new byte[]{}, "") + id + StringDecoder.decode(new byte[]{}, "") + priority + StringDecoder.decode(new byte[]{}, "") + secondaryPriority;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The conditions are checked in order, so if two of the StringDecoder keys
                        // were equal, only the first matching branch would ever run for that id.
                        if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                            ProviderRewardedAd pad = new ProviderRewardedAd(AdUtils.getApplication
                                    (), id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(rewardListener);
                            interstitialAds.add(pad);
                        } else if (AdConfig2.isBiddingEnabled() && TextUtils.equals(id,
                                StringDecoder.decode(new byte[]{},
                                        ""))) {
                            RewardedAdAdapter pad = findPrimaryInterstitial();
                            if (pad == null) {
                                pad = new RewardedAdAdapter(AdUtils.getApplication(), id);
                            }
                            // requestAd() is called on both reused and new adapters before their
                            // settings are applied; the NativeRewardedAd and ProviderRewardedAd
                            // branches never call it.
                            pad.requestAd();
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(rewardListener);
                            interstitialAds.add(pad);
                        } else if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                            NativeRewardedAd pad = new NativeRewardedAd(AdUtils.getApplication(),
                                    id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(rewardListener);
                            interstitialAds.add(pad);
                        } else {
                            ProviderRewardedAd pad = new ProviderRewardedAd(AdUtils.getApplication
                                    (), id);
                            pad.setPriority(priority);
                            pad.setSecondaryPriority(secondaryPriority);
                            pad.setListener(rewardListener);
                            interstitialAds.add(pad);
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            } else {
                // Null or empty array: the pool is cleared and gets one default
                // ProviderRewardedAd; add(0, …) on the just-cleared list has the same effect as a
                // plain add.
                for (int i = 0; i < 1; ++i) {
                    interstitialAds.clear();
                    AdUnit pad = new ProviderRewardedAd(AdUtils.getApplication(),
                            StringDecoder.decode(new byte[]{}, ""));
                    pad.setListener(rewardListener);
                    interstitialAds.add(0, pad);
                }
            }
        } catch (Exception e) {
            // Any exception rethrown from a unit constructor lands here; the partly built pool is
            // replaced by the single default unit.
            for (int i = 0; i < 1; ++i) {
                interstitialAds.clear();
                AdUnit pad =
                        new ProviderRewardedAd(AdUtils.getApplication(),
                                StringDecoder.decode(new byte[]{}, ""));
                pad.setListener(rewardListener);
                interstitialAds.add(0, pad);
            }
        }

        // prepare() runs for every interstitial unit only when canLoad() returns true.
        if (canLoad()) {
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); ++i) {
                    // 准备好
                    interstitialAds.get(i).prepare();
                }
            }
        }
    }

    /**
     * Banner entry point. With price sorting on, revenue mode picks the highest-revenue banner and
     * otherwise only the first ManagedVideoAd is tried; with price sorting off, showBannerSequence
     * applies the in-order rules with reload and fallback.
     */
    public void showAdIfReady() {
        if (AdConfig2.isPriceSortEnabled()) {
            if (AdState.isRevenueMode()) {
                showBestBanner();
            } else {
                showFirstBanner();
            }
        } else {
            showBannerSequence();
        }
    }

    /**
     * The listener set here receives events from fullScreenAds units, not from banners; banner
     * events go to setAdListener's listener.
     */
    public void setBannerListener(InterstitialAdListener listener) {
        bannerListener = listener;
    }

    /**
     * Target of internalAdListener's forwarding for banner close, click, impression and skip
     * events.
     */
    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    /**
     * Target of rewardListener's forwarding, which carries the events of interstitialAds units.
     */
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
