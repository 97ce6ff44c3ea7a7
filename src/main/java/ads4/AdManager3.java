/*
 * Keeps four lists of ad units (NativeBase, FullscreenBase, StagedAd and InterstitialBase), fills
 * them from JSON config or with one default unit each, loads them once AdUtils reports
 * initialization, and picks which unit to show on each request. The single instance is built in
 * the static block, and its constructor creates the listeners before the default units so every
 * unit gets a listener. Each show method walks its list in order, shows the first suitable unit or
 * an SDK-backed fallback, and may set a per-list refresh flag that the close listeners act on
 * later. The showing state is shared through AdManager, and when a list is empty the request goes
 * to AdManager2.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.britelix.inmobi.common.log.EventLog;

import com.britelix.inmobi.sdk.ads.AdConfig2;

import ads.AdManager;
import ads.AdUtils;

import adunits.BaseAd;
import adunits.FullscreenAdListener;
import adunits.FullscreenBase;
import adunits.InterstitialBase;
import adunits.NativeBase;
import adunits.StagedAd;
import adunits.StagedAdListener;
import adunits.VideoAdListener;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.DualProviderAd;
import ads.mediation.FallbackFullscreenAd;
import ads.mediation.InterstitialAdWrapper;
import ads.mediation.NativeRewardedAd;
import ads.mediation.ProviderBannerAd;
import ads.mediation.ProviderInterstitialAd;
import ads.mediation.SdkBannerAd;
import ads.mediation.SdkFullscreenAd;
import ads.mediation.WrappedInterstitialAd;

import app.util3.AppHelper;

import ads3.BannerManager;
import ads3.InterstitialAdManager;
import ads3.RewardedAdManager;

import callback.StringAdCallback;

import util.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager3 {
    private static final AdManager3 instance;
    /**
     * Listener given to every StagedAd unit; it also pushes the chained flag to the nativeAds
     * units.
     */
    private StagedAdListener adEventListener;
    /**
     * Starts true and is changed only by parseConfig; showAds, isBannerReady and isVideoReady all
     * return early or false when it is false.
     */
    private boolean adsEnabled = true;
    /**
     * External callbacks set through the setters below; the inner listeners read these fields at
     * callback time, so they may be set after the units are created.
     */
    private StringAdCallback adListener;
    private StringAdCallback impressionListener;
    /**
     * Given to banner units; it only relays each event to outerListener.
     */
    private StringAdCallback forwardListener;
    private VideoAdListener videoListener;
    private FullscreenAdListener loadListener;
    private StringAdCallback outerListener;
    /**
     * Two pause flags; setting either one to true clears the other, so they are never both true.
     * isPaused reports true if either is set.
     */
    private boolean pausedAds = false;
    private boolean pausedAdsAlt = false;
    /**
     * Unit lists, one per ad kind. They start empty and are filled by createAdOfType or
     * loadAdsFromJson.
     */
    private List<NativeBase> bannerAds = new ArrayList<>();
    private List<FullscreenBase> nativeAds = new ArrayList<>();
    private List<StagedAd> interstitialAds = new ArrayList<>();
    private List<InterstitialBase> videoAds = new ArrayList<>();
    /**
     * Set by the matching show method when its list should be refreshed; the close listeners
     * refresh the list again only while the flag is set.
     */
    private boolean nativeNeedsRefresh = false;
    private boolean interstitialNeedsRefresh = false;
    private boolean videoNeedsRefresh = false;
    private static final String decodedTag;
    static {
        decodedTag = StringDecoder.decode(new byte[]{}, "");
        // Built eagerly during class initialization, so getInstance returns the same object on
        // every call with no lazy check.
        instance =new AdManager3();
    }

    private AdManager3() {
        // initListeners must run before any unit is created, because createAdOfType hands the
        // listener fields to the new units; reversing the order would leave them with null
        // listeners.
        initListeners();
    }
    /**
     * Builds a details object that always holds adType and adds tag, network and unit id only when
     * each is neither null nor empty, wraps it with one fixed pair under a second key, and sends
     * it to EventLog. Any JSON or logging exception is printed and swallowed, so a logging failure
     * never interrupts the ad callback that called this.
     */
    private void logAdEvent(String adType, String adUnitTag, String network, String adUnitId) {
        try {
            JSONObject eventData = new JSONObject();
            JSONObject details = new JSONObject();
            details.put(StringDecoder.decode(new byte[] {}, ""), adType);
            if (!TextUtils.isEmpty(adUnitTag)) {
                details.put(StringDecoder.decode(new byte[] {}, ""), adUnitTag);
            }
            if (!TextUtils.isEmpty(network)) {
                details.put(StringDecoder.decode(new byte[] {}, ""), network);
            }
            if (!TextUtils.isEmpty(adUnitId)) {
                details.put(StringDecoder.decode(new byte[] {}, ""), adUnitId);
            }
            eventData.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            eventData.put(StringDecoder.decode(new byte[] {}, ""), details);
            EventLog.logEvent(StringDecoder.decode(new byte[] {}, ""), eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Matches adType against four type names produced by StringDecoder and clears only the
     * matching list; an unrecognized type clears nothing.
     */
    private void clearAdsForType(String adType) {
        if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (bannerAds != null) {
                bannerAds.clear();
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (nativeAds != null) {
                nativeAds.clear();
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (interstitialAds != null) {
                interstitialAds.clear();
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (videoAds != null) {
                videoAds.clear();
            }
        }
    }
    /**
     * Adds one default SDK-backed unit for the matching type, but only when that list is empty, so
     * calling it after loadAdsFromJson does nothing if the config already produced units. Counts
     * of -1 are the same "no limit set" value loadAdsFromJson uses for missing or zero counts.
     */
    private void createAdOfType(String adType) {
        if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (bannerAds.size() == 0) {
                SdkBannerAd bannerAd = new SdkBannerAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                bannerAd.setReloadCount(-1);
                bannerAd.setImpressionCount(-1);
                bannerAd.setCallback(forwardListener);
                bannerAds.add(bannerAd);
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (nativeAds.size() == 0) {
                SdkFullscreenAd fullscreenAd = new SdkFullscreenAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                fullscreenAd.setReloadCount(-1);
                fullscreenAd.setImpressionCount(-1);
                fullscreenAd.setListener(loadListener);
                nativeAds.add(fullscreenAd);
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (interstitialAds.size() == 0) {
                WrappedInterstitialAd stagedAd = new WrappedInterstitialAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                stagedAd.setReloadCount(-1);
                stagedAd.setImpressionCount(-1);
                stagedAd.setListener(adEventListener);
                interstitialAds.add(stagedAd);
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (videoAds.size() == 0) {
                InterstitialAdWrapper videoAd = new InterstitialAdWrapper(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                videoAd.setReloadCount(-1);
                videoAd.setImpressionCount(-1);
                videoAd.setListener(videoListener);
                videoAds.add(videoAd);
            }
        }
    }
    /**
     * Runs only after showNativeAd set nativeNeedsRefresh; it is called from loadListener when a
     * fullscreen unit closes.
     */
    private void refreshNativeAds() {
        if (nativeNeedsRefresh && nativeAds != null && nativeAds.size() > 0) {
            for (int idx = 0; idx < nativeAds.size(); idx++) {
                FullscreenBase adItem = nativeAds.get(idx);
                adItem.refresh();
            }
        }
    }
    /**
     * Runs only after showStagedAd set interstitialNeedsRefresh; called from adEventListener when
     * a staged unit closes.
     */
    private void refreshInterstitialAds() {
        if (interstitialNeedsRefresh && interstitialAds != null && interstitialAds.size() > 0) {
            for (int stagedIndex = 0; stagedIndex < interstitialAds.size(); stagedIndex++) {
                StagedAd stagedAd = interstitialAds.get(stagedIndex);
                stagedAd.refresh();
            }
        }
    }
    /**
     * Runs only after showAds set videoNeedsRefresh; called from videoListener on close and on
     * failure.
     */
    private void refreshVideoAds() {
        if (videoNeedsRefresh && videoAds != null && videoAds.size() > 0) {
            for (int videoIndex = 0; videoIndex < videoAds.size(); videoIndex++) {
                InterstitialBase videoAd = videoAds.get(videoIndex);
                videoAd.refresh();
            }
        }
    }
    /**
     * Sends the showing state to one of two AdManager flags: a StagedAd whose source is a
     * NativeRewardedAd updates the native-rewarded flag, and every other unit updates the general
     * flag. showAds checks both before showing anything.
     */
    private void setPlaybackState(BaseAd adObj, boolean shouldPlay) {
        if (adObj instanceof StagedAd) {
            StagedAd stagedAd = (StagedAd) adObj;
            if (stagedAd.getSource() instanceof NativeRewardedAd) {
                AdManager.getInstance().setNativeRewardedShowing(shouldPlay);
            } else {
                AdManager.getInstance().setAdShowing(shouldPlay);
            }
        } else {
            AdManager.getInstance().setAdShowing(shouldPlay);
        }
    }
    /**
     * Listener for the FullscreenBase units in nativeAds. Show and close set and clear the general
     * showing flag; failure only notifies impressionListener and leaves the flag alone.
     */
    private void initLoadListener() {
        loadListener = new FullscreenAdListener() {
            @Override
            public void onAdClosed(BaseAd adBase) {
                AdManager.getInstance().setAdShowing(false);
                // The chained field is set by adEventListener.onChainedChanged; only chained units
                // log the event and report both completion and close to adListener.
                if (adBase instanceof FullscreenBase && ((FullscreenBase)adBase).chained) {
                    logAdEvent(StringDecoder.decode(new byte[] {}, ""), 
                              StringDecoder.decode(new byte[] {}, ""), 
                              adBase.getNetwork(), adBase.getAdUnitId());
                    if (adListener != null) {
                        adListener.onAdCompleted(adBase.getAdUnitId());
                        adListener.onAdClosed(adBase.getAdUnitId());
                    }
                }
                if (impressionListener != null) {
                    impressionListener.onAdClosed(adBase.getAdUnitId());
                }
                // Runs after the listeners are notified; it does nothing unless showNativeAd
                // flagged a refresh.
                refreshNativeAds();
            }
            @Override
            public void onAdShown(BaseAd adBase) {
                AdManager.getInstance().setAdShowing(true);
                if (adBase instanceof FullscreenBase && ((FullscreenBase)adBase).chained) {
                    logAdEvent(StringDecoder.decode(new byte[] {}, ""), 
                              StringDecoder.decode(new byte[] {}, ""), 
                              adBase.getNetwork(), adBase.getAdUnitId());
                }
                if (impressionListener != null) {
                    impressionListener.onAdShown(adBase.getAdUnitId());
                }
            }
            @Override
            public void onAdFailed(BaseAd adBase) {
                if (impressionListener != null) {
                    impressionListener.onAdFailed(adBase.getAdUnitId());
                }
            }
        };
    }
    /**
     * Listener for the StagedAd units in interstitialAds; it reports to adListener and logs each
     * show and completion with the unit's tag, network and id.
     */
    private void initAdListener() {
        adEventListener = new StagedAdListener() {
            @Override
            public void onAdClosed(BaseAd baseAd) {
                // The general flag is cleared first, then setPlaybackState clears whichever flag
                // matches the unit, so a native-rewarded source has both flags cleared on close.
                AdManager.getInstance().setAdShowing(false);
                if (adListener != null) {
                    adListener.onAdClosed(baseAd.getAdUnitId());
                }
                refreshInterstitialAds();
                setPlaybackState(baseAd, false);
            }
            @Override
            public void onAdFailed(BaseAd baseAd) {
                if (adListener != null) {
                    adListener.onAdFailed(baseAd.getAdUnitId());
                }
            }
            @Override
            public void onAdCompleted(BaseAd baseAd) {
                logAdEvent(StringDecoder.decode(new byte[] {}, ""), 
                          baseAd.getTag(), baseAd.getNetwork(), baseAd.getAdUnitId());
                if (adListener != null) {
                    adListener.onAdCompleted(baseAd.getAdUnitId());
                }
            }
            @Override
            public void onChainedChanged(BaseAd baseAd, boolean result) {
                // Copies the chained flag onto every fullscreen unit, which decides whether
                // loadListener reports completion for them when they close.
                if (nativeAds != null) {
                    for (int adIndex = 0; adIndex < nativeAds.size(); adIndex++) {
                        nativeAds.get(adIndex).chained = result;
                    }
                }
            }
            @Override
            public void onAdShown(BaseAd baseAd) {
                logAdEvent(StringDecoder.decode(new byte[] {}, ""), 
                          baseAd.getTag(), baseAd.getNetwork(), baseAd.getAdUnitId());
                if (adListener != null) {
                    adListener.onAdShown(baseAd.getAdUnitId());
                }
                setPlaybackState(baseAd, true);
            }
        };
    }
    /**
     * Relays each banner event to outerListener; the null check runs per event, so banners created
     * before setOuterListener still reach a listener set later.
     */
    private void initForwardListener() {
        forwardListener = new StringAdCallback() {
            @Override
            public void onAdCompleted(String id) {
                if (outerListener != null) {
                    outerListener.onAdCompleted(id);
                }
            }
            @Override
            public void onAdLoaded(String id) {
                if (outerListener != null) {
                    outerListener.onAdLoaded(id);
                }
            }
            @Override
            public void onAdClicked(String id) {
                if (outerListener != null) {
                    outerListener.onAdClicked(id);
                }
            }
            @Override
            public void onAdFailed(String id) {
                if (outerListener != null) {
                    outerListener.onAdFailed(id);
                }
            }
            @Override
            public void onAdShown(String id) {
                if (outerListener != null) {
                    outerListener.onAdShown(id);
                }
            }
            @Override
            public void onAdClosed(String id) {
                if (outerListener != null) {
                    outerListener.onAdClosed(id);
                }
            }
        };
    }
    /**
     * Listener for the InterstitialBase units in videoAds; a failure clears the showing flag and
     * refreshes just like a close, so a failed show does not leave the flag set.
     */
    private void initVideoListener() {
        videoListener = new VideoAdListener() {
            @Override
            public void onAdShown(InterstitialBase ad) {
                AdManager.getInstance().setAdShowing(true);
            }
            @Override
            public void onAdLoaded(InterstitialBase ad) {
            }
            @Override
            public void onAdClosed(InterstitialBase ad) {
                AdManager.getInstance().setAdShowing(false);
                refreshVideoAds();
            }
            @Override
            public void onAdFailed(InterstitialBase ad) {
                AdManager.getInstance().setAdShowing(false);
                refreshVideoAds();
            }
        };
    }
    /**
     * The four listeners are created before loadDefaultAds, which needs them when it builds the
     * default units.
     */
    private void initListeners() {
        initLoadListener();
        initAdListener();
        initForwardListener();
        initVideoListener();
        loadDefaultAds();
    }
    private void loadInterstitialAd(Activity activity) {
        InterstitialAdManager.getInstance().load(activity);
    }
    private void loadRewardedAd(Activity activity) {
        RewardedAdManager.getInstance().load(activity);
    }
    private void attachBannerView(Activity activity, ViewGroup bannerView) {
        BannerManager.getInstance().attach(activity, bannerView);
    }
    /**
     * Loads the rewarded and interstitial units through the ads3 managers, then attaches the
     * banner to the given container.
     */
    private void loadAll(Activity activity, ViewGroup container) {
        loadRewardedAd(activity);
        loadInterstitialAd(activity);
        attachBannerView(activity, container);
    }
    /**
     * optInt returns 0 when the key is missing or its value is not numeric, so a missing key
     * leaves ads enabled and any nonzero number, for example 1, disables them. Text that is not
     * valid JSON throws, is caught, and leaves adsEnabled unchanged.
     */
    public void parseConfig(String configData) {
        JSONObject configObj = null;
        try {
            configObj = new JSONObject(configData);
            adsEnabled = configObj.optInt(StringDecoder.decode(new byte[] {}, "")) == 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public boolean isAdsEnabled() {
        return adsEnabled;
    }
    public void setOuterListener(StringAdCallback customListener) {
        this.outerListener = customListener;
    }
    /**
     * Three types get a default unit every time; the fourth only when AdConfig2 reports mediation
     * enabled.
     */
    private void loadDefaultAds() {
        createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        if (AdConfig2.isMediationEnabled()) {
            createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        }
    }
    /**
     * A non-empty array replaces the list for adType with one unit per entry; a null or empty
     * array keeps the current list. After the loop the list gets a default unit if it is still
     * empty, and then every list, not only the one for adType, is loaded when AdUtils reports
     * initialization.
     */
    public void loadAdsFromJson(JSONArray adArray, String adType) {
        if (adArray != null && adArray.length() > 0) {
            clearAdsForType(adType);
            for (int idx = 0; idx < adArray.length(); idx++) {
                // optJSONObject gives null for an entry that is not an object; the opt call below
                // then throws, and the catch adds a default unit only if the list is still empty.
                JSONObject adData = adArray.optJSONObject(idx);
                try {
                    Object reloadCountObj = adData.opt(StringDecoder.decode(new byte[] {}, ""));
                    int reloadCount = -1;
                    if (reloadCountObj != null) {
                        try {
                            // Each number is read through toString and parseDouble and then cut to
                            // an int, so 3, "3" and "3.7" all give 3; text that does not parse
                            // gives -1.
                            double reloadDouble = Double.parseDouble(reloadCountObj.toString());
                            reloadCount = (int) reloadDouble;
                        } catch (Exception reloadEx) {
                            reloadCount = -1;
                        }
                    }
                    Object impressionCountObj = adData.opt(StringDecoder.decode(new byte[] {}, ""));
                    int impressionCount = -1;
                    if (impressionCountObj != null) {
                        try {
                            double impressionDouble = Double.parseDouble(impressionCountObj.toString());
                            impressionCount = (int) impressionDouble;
                        } catch (Exception impressionEx) {
                            impressionCount = -1;
                        }
                    }
                    Object secondsObj = adData.opt(StringDecoder.decode(new byte[] {}, ""));
                    int secondsLimit = -1;
                    if (secondsObj != null) {
                        try {
                            double secondsDouble = Double.parseDouble(secondsObj.toString());
                            secondsLimit = (int) secondsDouble;
                        } catch (Exception secondsEx) {
                            secondsLimit = -1;
                        }
                    }
                    // A unit id that is not a String throws ClassCastException here and goes to
                    // the catch below, skipping this entry.
                    String adUnitId = (String) adData.opt(StringDecoder.decode(new byte[] {}, ""));
                    // Zero counts become -1, the same value used for a missing count: an entry
                    // with reload count "0" ends up as -1. The seconds limit is kept even when it
                    // is zero.
                    if (reloadCount == 0) {
                        reloadCount = -1;
                    }
                    if (impressionCount == 0) {
                        impressionCount = -1;
                    }
                    if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        NativeBase bannerAd;
                        // A unit id equal to one specific decoded value selects the
                        // provider-backed variant; any other id builds the SDK-backed class with
                        // that id.
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            bannerAd = new ProviderBannerAd(AdUtils.getApplication(), adUnitId);
                        } else {
                            bannerAd = new SdkBannerAd(AdUtils.getApplication(), adUnitId);
                        }
                        bannerAd.setReloadCount(reloadCount);
                        bannerAd.setImpressionCount(impressionCount);
                        bannerAd.setCallback(forwardListener);
                        bannerAds.add(bannerAd);
                    } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        FullscreenBase fullscreenAd;
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            fullscreenAd = new FallbackFullscreenAd(AdUtils.getApplication(), adUnitId);
                            // Only the provider variants of fullscreen, staged and video units
                            // receive the seconds limit; the SDK-backed ones ignore it.
                            fullscreenAd.setSecondsLimit(secondsLimit);
                        } else {
                            fullscreenAd = new SdkFullscreenAd(AdUtils.getApplication(), adUnitId);
                        }
                        fullscreenAd.setReloadCount(reloadCount);
                        fullscreenAd.setImpressionCount(impressionCount);
                        fullscreenAd.setListener(loadListener);
                        nativeAds.add(fullscreenAd);
                    } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        StagedAd stagedAd;
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            stagedAd = new DualProviderAd(AdUtils.getApplication(), adUnitId);
                            stagedAd.setSecondsLimit(secondsLimit);
                        } else {
                            stagedAd = new WrappedInterstitialAd(AdUtils.getApplication(), adUnitId);
                        }
                        stagedAd.setReloadCount(reloadCount);
                        stagedAd.setImpressionCount(impressionCount);
                        stagedAd.setListener(adEventListener);
                        interstitialAds.add(stagedAd);
                    } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        InterstitialBase videoAd;
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            videoAd = new ProviderInterstitialAd(AdUtils.getApplication(), adUnitId);
                            videoAd.setSecondsLimit(secondsLimit);
                        } else {
                            videoAd = new InterstitialAdWrapper(AdUtils.getApplication(), adUnitId);
                        }
                        videoAd.setListener(videoListener);
                        videoAd.setReloadCount(reloadCount);
                        videoAd.setImpressionCount(impressionCount);
                        videoAds.add(videoAd);
                    }
                    String logLine = StringDecoder.decode(new byte[] {}, "") + adType + 
                                     StringDecoder.decode(new byte[] {}, "") + adUnitId + 
                                     StringDecoder.decode(new byte[] {}, "") + reloadCount + 
                                     StringDecoder.decode(new byte[] {}, "") + impressionCount;
                } catch (Exception ex) {
                    // A failed entry is skipped rather than ending the loop; a default unit is
                    // added only if nothing has been added to the list yet.
                    createAdOfType(adType);
                }
            }
        }
        // Guarantees the list for a recognized type is not empty; for an unrecognized type nothing
        // is added.
        createAdOfType(adType);
        // canLoadAds is checked before each list, so nothing loads until AdUtils reports
        // initialization.
        if (canLoadAds() && bannerAds != null && bannerAds.size() > 0) {
            for (int bannerIndex = 0; bannerIndex < bannerAds.size(); bannerIndex++) {
                bannerAds.get(bannerIndex).load();
            }
        }
        if (canLoadAds() && nativeAds != null && nativeAds.size() > 0) {
            for (int nativeIndex = 0; nativeIndex < nativeAds.size(); nativeIndex++) {
                FullscreenBase fullscreenAd = nativeAds.get(nativeIndex);
                fullscreenAd.load();
            }
        }
        if (canLoadAds() && interstitialAds != null && interstitialAds.size() > 0) {
            for (int stagedIndex = 0; stagedIndex < interstitialAds.size(); stagedIndex++) {
                StagedAd stagedAd = interstitialAds.get(stagedIndex);
                stagedAd.load();
            }
        }
        if (canLoadAds() && videoAds != null && videoAds.size() > 0) {
            for (int videoIndex = 0; videoIndex < videoAds.size(); videoIndex++) {
                InterstitialBase videoAd = videoAds.get(videoIndex);
                videoAd.load();
            }
        }
    }
    /**
     * Loading waits on AdUtils initialization; units stay created but unloaded until then.
     */
    private boolean canLoadAds() {
        return AdUtils.isInitialized();
    }
    public static AdManager3 getInstance() {
        return instance;
    }
    /**
     * Setting true also asks AdState for a show and clears the alternate flag; setting false
     * clears only this flag.
     */
    public void setPausedAds(boolean paused) {
        if (paused) {
            com.britelix.inmobi.sdk.ads.AdState.setShowRequested(true);
        }
        pausedAds = paused;
        if (paused) {
            pausedAdsAlt = false;
        }
    }
    /**
     * Mirror of setPausedAds: setting true asks AdState for a show and clears pausedAds.
     */
    public void setPausedAdsAlt(boolean pausedAlt) {
        if (pausedAlt) {
            com.britelix.inmobi.sdk.ads.AdState.setShowRequested(true);
        }
        pausedAdsAlt = pausedAlt;
        if (pausedAlt) {
            pausedAds = false;
        }
    }
    public void setAdListener(StringAdCallback adCallback) {
        this.adListener = adCallback;
    }
    public void setImpressionListener(StringAdCallback impressionCallback) {
        this.impressionListener = impressionCallback;
    }
    /**
     * False without mediation; otherwise true only while ads are enabled and the stored int
     * preference equals 0, which includes a missing preference because the default is 0.
     */
    public boolean isBannerReady() {
        if (AdConfig2.isMediationEnabled()) {
            return adsEnabled && AppHelper.getIntPref(
                com.britelix.inmobi.sdk.ads.AdState.getContext(),
                    StringDecoder.decode(new byte[] {}, ""), 0) == 0;
        } else {
            return false;
        }
    }
    /**
     * False without mediation; otherwise true only while ads are enabled and the stored preference
     * is -1, so a missing preference, read as 0, gives false.
     */
    public boolean isVideoReady() {
        if (AdConfig2.isMediationEnabled()) {
            return adsEnabled && AppHelper.getIntPref(
                com.britelix.inmobi.sdk.ads.AdState.getContext(),
                    StringDecoder.decode(new byte[] {}, ""), 0) == -1;
        } else {
            return false;
        }
    }
    public boolean isPaused() {
        return  pausedAds || pausedAdsAlt;
    }
    /**
     * Shows a video unit only when ads are enabled, the caller forces it or a pause flag is set,
     * and no ad is showing. If an ad is marked showing while pausedAds is set, the flag is cleared
     * but this call still returns, so the next call can show. Without AdState allowing video, or
     * with no video units, the request goes to AdManager2.
     */
    public void showAds(boolean forceShow) {
        if (!adsEnabled) {
            return;
        }
        if (!isPaused() && !forceShow) {
            return;
        } else if (AdManager.getInstance().isNativeRewardedShowing()) {
            return;
        } else if (AdManager.getInstance().isAdShowing()) {
            if (pausedAds && !pausedAdsAlt) {
                AdManager.getInstance().setAdShowing(false);
            }
            return;
        }
        if (com.britelix.inmobi.sdk.ads.AdState.isVideoAllowed()) {
            InterstitialAdWrapper sdkAd = null;
            if (videoAds != null && videoAds.size() > 0) {
                boolean adShown = false;
                boolean needsRefresh = false;
                int videoAdCount = videoAds.size();
                // A single unit is shown without checking readiness.
                if (videoAdCount == 1) {
                    adShown = true;
                    InterstitialBase videoAd = videoAds.get(0);
                    videoAd.show();
                } else {
                    // The first InterstitialAdWrapper in list order becomes the fallback; it may
                    // also be a unit the walk below reaches.
                    for (int slotIndex = 0; slotIndex < videoAdCount; slotIndex++) {
                        InterstitialBase videoAd = videoAds.get(slotIndex);
                        if (videoAd instanceof InterstitialAdWrapper) {
                            sdkAd = (InterstitialAdWrapper) videoAd;
                            break;
                        }
                    }
                    // Example with [provider not ready, wrapper not ready]: index 0 is not last so
                    // the walk goes on; at index 1 the wrapper is not ready and is last, so the
                    // fallback is shown and needsRefresh is set. A ready provider with no ad shows
                    // the fallback at once without setting needsRefresh.
                    if (AdConfig2.isMediationEnabled()) {
                        // Show the first ready ad; when none is ready, fall back to the SDK ad
                        for (int videoAdIndex = 0; videoAdIndex < videoAdCount; videoAdIndex++) {
                            InterstitialBase videoAd = videoAds.get(videoAdIndex);
                            if (videoAd instanceof ProviderInterstitialAd) {
                                if (videoAd.isReady()) {
                                    if (videoAd.hasAd()) {
                                        // shouldRefresh counts only when the unit shown is the
                                        // last in the list.
                                        if (videoAd.shouldRefresh() && videoAdIndex == videoAdCount - 1) {
                                            needsRefresh = true;
                                        }
                                        adShown = true;
                                        videoAd.show();
                                        break;
                                    } else {
                                        if (sdkAd != null) {
                                            adShown = true;
                                            sdkAd.show();
                                            break;
                                        }
                                    }
                                } else {
                                    // A provider that is not ready ends the walk only at the last
                                    // index; earlier ones are skipped.
                                    if (videoAdIndex == videoAdCount - 1) {
                                        if (sdkAd != null) {
                                            adShown = true;
                                            needsRefresh = true;
                                            sdkAd.show();
                                            break;
                                        }
                                        needsRefresh = true;
                                    }
                                }
                                continue;
                            }
                            if (videoAd.isReady()) {
                                if (videoAd.shouldRefresh() && videoAdIndex == videoAdCount - 1) {
                                    needsRefresh = true;
                                }
                                adShown = true;
                                videoAd.show();
                                break;

                            }
                            // When nothing is ready by the last index and there is no fallback, no
                            // unit is shown but the list is still marked for refresh.
                            if (videoAdIndex == videoAdCount - 1) {
                                if (sdkAd != null) {
                                    adShown = true;
                                    needsRefresh = true;
                                    sdkAd.show();
                                    break;
                                }
                                needsRefresh = true;
                            }
                        }
                    } else {
                        if (sdkAd != null) {
                            adShown = true;
                            sdkAd.show();
                        }
                    }
                }
                // Shows the fallback whenever the branches above showed nothing.
                if (!adShown && sdkAd != null) {
                    sdkAd.show();
                }
                // The flag is reset on every call and set again only when needsRefresh; the units
                // are refreshed now and once more when one closes or fails.
                videoNeedsRefresh = false;
                if (needsRefresh) {
                    videoNeedsRefresh = true;
                    if (videoAds != null && videoAds.size() > 0) {
                        for (InterstitialBase videoAd : videoAds) {
                            videoAd.refresh();
                        }
                    }
                }
                return;
            } else {
                AdManager2.getInstance().showIfLoaded();
                return;
            }
        } else {
            AdManager2.getInstance().showIfLoaded();
        }
        return;
    }
    public void tryShowAds() {
        showAds(false);
    }

    /**
     * AdManager2 is set up with the activity and container before the ads3 managers load and
     * attach their units.
     */
    public void attachBanner(Activity activity, ViewGroup container) {
        AdManager2.getInstance().init(activity, container);
        loadAll(activity, container);
    }
    /**
     * No mediation check here: with several banners the first ready one is shown, and if none is
     * ready every banner is refreshed and the first SdkBannerAd, if any, is shown. A single banner
     * is shown without checking readiness; an empty list goes to AdManager2.
     */
    public void showBannerAd(Activity activity, int adPosition) {
        if (bannerAds != null && bannerAds.size() > 0) {
            SdkBannerAd sdkAd = null;
            int bannerAdCount = bannerAds.size();
            if (bannerAdCount == 1) {
                NativeBase bannerAd = bannerAds.get(0);
                bannerAd.show(activity, adPosition);
            } else {
                for (int slotIndex = 0; slotIndex < bannerAdCount; slotIndex++) {
                    NativeBase bannerAd = bannerAds.get(slotIndex);
                    if (bannerAd instanceof SdkBannerAd) {
                        sdkAd = (SdkBannerAd) bannerAd;
                        break;
                    }
                }
                for (int bannerAdIndex = 0; bannerAdIndex < bannerAdCount; bannerAdIndex++) {
                    NativeBase bannerAd = bannerAds.get(bannerAdIndex);
                    if (bannerAd.isReady()) {
                        bannerAd.show(activity, adPosition);
                        return;
                    }
                    // Runs only on the last index when no earlier banner was ready, so the refresh
                    // happens once per call.
                    if (bannerAdIndex == bannerAdCount - 1) {
                        for (NativeBase listedBannerAd : bannerAds) {
                            listedBannerAd.refresh();
                        }
                        if (sdkAd != null) {
                            sdkAd.show(activity, adPosition);
                        }
                    }
                }
            }
        } else {
            AdManager2.getInstance().showAdAt(activity, adPosition);
        }
    }
    public void stopBannerAds() {
        if (bannerAds != null && bannerAds.size() > 0) {
            for (NativeBase bannerAd : bannerAds) {
                bannerAd.stop();
            }
        }
    }
    /**
     * Same selection as showAds for video, using FallbackFullscreenAd as the provider type and
     * checking hasAd for the placement; an empty list goes to AdManager2.showAdFallback.
     */
    public void showNativeAd(Activity activity, String placementId) {
        if (nativeAds != null && nativeAds.size() > 0) {
            boolean adShown = false;
            boolean needsRefresh = false;
            SdkFullscreenAd sdkAd = null;
            int adCount = nativeAds.size();
            // A single unit is shown for the placement without checking readiness or hasAd.
            if (adCount == 1) {
                adShown = true;
                FullscreenBase fullscreenAd = nativeAds.get(0);
                fullscreenAd.show(activity, placementId);
            } else {
                for (int slotIndex = 0; slotIndex < adCount; slotIndex++) {
                    FullscreenBase fullscreenAd = nativeAds.get(slotIndex);
                    if (fullscreenAd instanceof SdkFullscreenAd) {
                        sdkAd = (SdkFullscreenAd) fullscreenAd;
                        break;
                    }
                }
                if (AdConfig2.isMediationEnabled()) {
                    for (int adIndex = 0; adIndex < adCount; adIndex++) {
                        FullscreenBase fullscreenAd = nativeAds.get(adIndex);
                        // A provider that is ready but has nothing for this placement hands off to
                        // the SDK fallback at once, without marking a refresh.
                        if (fullscreenAd instanceof FallbackFullscreenAd) {
                            if (fullscreenAd.isReady()) {
                                if (fullscreenAd.hasAd(placementId)) {
                                    if (fullscreenAd.shouldRefresh() && adIndex == adCount - 1) {
                                        needsRefresh = true;
                                    }
                                    adShown = true;
                                    fullscreenAd.show(activity, placementId);
                                    break;
                                } else {
                                    if (sdkAd != null) {
                                        adShown = true;
                                        sdkAd.show(activity, placementId);
                                        break;
                                    }
                                }
                            } else {
                                if (adIndex == adCount - 1) {
                                    if (sdkAd != null) {
                                        adShown = true;
                                        needsRefresh = true;
                                        sdkAd.show(activity, placementId);
                                        break;
                                    }
                                    needsRefresh = true;
                                }
                            }
                            continue;
                        }
                        if (fullscreenAd.isReady()) {
                            if (fullscreenAd.shouldRefresh() && adIndex == adCount - 1) {
                                needsRefresh = true;
                            }
                            adShown = true;
                            fullscreenAd.show(activity, placementId);
                            break;
                        } else {
                            if (adIndex == adCount - 1) {
                                if (sdkAd != null) {
                                    adShown = true;
                                    needsRefresh = true;
                                    sdkAd.show(activity, placementId);
                                    break;
                                }
                                needsRefresh = true;
                            }
                        }
                    }
                } else {
                    if (sdkAd != null) {
                        adShown = true;
                        sdkAd.show(activity, placementId);
                    }
                }
            }
            // Shows the fallback whenever the branches above showed nothing.
            if (!adShown && sdkAd != null) {
                sdkAd.show(activity, placementId);
            }
            // Reset on every call; when set, loadListener refreshes the list again when a
            // fullscreen unit closes.
            nativeNeedsRefresh = false;
            if (needsRefresh) {
                nativeNeedsRefresh = true;
                if (nativeAds != null && nativeAds.size() > 0) {
                    for (FullscreenBase fullscreenAd : nativeAds) {
                        fullscreenAd.refresh();
                    }
                }
            }
        } else {
            AdManager2.getInstance().showAdFallback(activity, placementId);
        }
    }
    /**
     * Same selection as showNativeAd, using DualProviderAd as the provider type and the first
     * WrappedInterstitialAd as fallback; an empty list goes to AdManager2.showAd.
     */
    public void showStagedAd(Activity activity, String placementId) {
        if (interstitialAds != null && interstitialAds.size() > 0) {
            boolean adShown = false;
            boolean needsRefresh = false;
            WrappedInterstitialAd sdkAd = null;
            int adCount = interstitialAds.size();
            if (adCount == 1) {
                adShown = true;
                StagedAd stagedAd = interstitialAds.get(0);
                stagedAd.show(activity, placementId);
            } else {
                for (int slotIndex = 0; slotIndex < adCount; slotIndex++) {
                    StagedAd stagedAd = interstitialAds.get(slotIndex);
                    if (stagedAd instanceof WrappedInterstitialAd) {
                        sdkAd = (WrappedInterstitialAd) stagedAd;
                        break;
                    }
                }
                if (AdConfig2.isMediationEnabled()) {
                    for (int adIndex = 0; adIndex < adCount; adIndex++) {
                        StagedAd stagedAd = interstitialAds.get(adIndex);
                        // A DualProviderAd that is ready but lacks an ad for the placement makes
                        // the fallback show immediately.
                        if (stagedAd instanceof DualProviderAd) {
                            if (stagedAd.isReady()) {
                                if (stagedAd.hasAd(placementId)) {
                                    if (stagedAd.shouldRefresh() && adIndex == adCount - 1) {
                                        needsRefresh = true;
                                    }
                                    adShown = true;
                                    stagedAd.show(activity, placementId);
                                    break;
                                } else {
                                    if (sdkAd != null) {
                                        adShown = true;
                                        sdkAd.show(activity, placementId);
                                        break;
                                    }
                                }
                            } else {
                                if (adIndex == adCount - 1) {
                                    if (sdkAd != null) {
                                        adShown = true;
                                        needsRefresh = true;
                                        sdkAd.show(activity, placementId);
                                        break;
                                    }
                                    needsRefresh = true;
                                }
                            }
                            continue;
                        }
                        if (stagedAd.isReady()) {
                            if (stagedAd.shouldRefresh() && adIndex == adCount - 1) {
                                needsRefresh = true;
                            }
                            adShown = true;
                            stagedAd.show(activity, placementId);
                            break;
                        } else {
                            if (adIndex == adCount - 1) {
                                if (sdkAd != null) {
                                    adShown = true;
                                    needsRefresh = true;
                                    sdkAd.show(activity, placementId);
                                    break;
                                }
                                needsRefresh = true;
                            }
                        }
                    }
                } else {
                    if (sdkAd != null) {
                        adShown = true;
                        sdkAd.show(activity, placementId);
                    }
                }
            }
            if (!adShown && sdkAd != null) {
                sdkAd.show(activity, placementId);
            }
            // Reset on every call; when set, adEventListener refreshes the list again when a
            // staged unit closes.
            interstitialNeedsRefresh = false;
            if (needsRefresh) {
                interstitialNeedsRefresh = true;
                if (interstitialAds != null && interstitialAds.size() > 0) {
                    for (StagedAd stagedAd : interstitialAds) {
                        stagedAd.refresh();
                    }
                }
            }
        } else {
            AdManager2.getInstance().showAd(activity, placementId);
        }
    }
    /**
     * True if any unit reports an ad for the placement; readiness is not checked, and an empty
     * list gives false.
     */
    public boolean hasNativeAd(String placementId) {
        if (nativeAds != null && nativeAds.size() > 0) {
            for (FullscreenBase adItem : nativeAds) {
                if (adItem.hasAd(placementId)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    /**
     * True if any staged unit reports an ad for the placement; an empty list gives false.
     */
    public boolean hasInterstitialAd(String placementId) {
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (StagedAd adWrapper : interstitialAds) {
                if (adWrapper.hasAd(placementId)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    /**
     * Same check for video units, which take no placement; an empty list gives false.
     */
    public boolean hasVideoAd() {
        if (videoAds != null && videoAds.size() > 0) {
            for (InterstitialBase videoAd : videoAds) {
                if (videoAd.hasAd()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
