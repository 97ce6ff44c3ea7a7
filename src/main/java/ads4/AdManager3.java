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
    private StagedAdListener adEventListener;
    private boolean adsEnabled = true;
    private StringAdCallback adListener;
    private StringAdCallback impressionListener;
    private StringAdCallback forwardListener;
    private VideoAdListener videoListener;
    private FullscreenAdListener loadListener;
    private StringAdCallback outerListener;
    private boolean pausedAds = false;
    private boolean pausedAdsAlt = false;
    private List<NativeBase> bannerAds = new ArrayList<>();
    private List<FullscreenBase> nativeAds = new ArrayList<>();
    private List<StagedAd> interstitialAds = new ArrayList<>();
    private List<InterstitialBase> videoAds = new ArrayList<>();
    private boolean nativeNeedsRefresh = false;
    private boolean interstitialNeedsRefresh = false;
    private boolean videoNeedsRefresh = false;
    private static final String decodedTag;
    static {
        decodedTag = StringDecoder.decode(new byte[]{}, "");
        instance =new AdManager3();
    }

    private AdManager3() {
        initListeners();
    }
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
    private void createAdOfType(String adType) {
        if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (bannerAds.size() == 0) {
                SdkBannerAd headerAd = new SdkBannerAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                headerAd.setReloadCount(-1);
                headerAd.setImpressionCount(-1);
                headerAd.setCallback(forwardListener);
                bannerAds.add(headerAd);
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (nativeAds.size() == 0) {
                SdkFullscreenAd backfillAd = new SdkFullscreenAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                backfillAd.setReloadCount(-1);
                backfillAd.setImpressionCount(-1);
                backfillAd.setListener(loadListener);
                nativeAds.add(backfillAd);
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (interstitialAds.size() == 0) {
                WrappedInterstitialAd tutorialAd = new WrappedInterstitialAd(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                tutorialAd.setReloadCount(-1);
                tutorialAd.setImpressionCount(-1);
                tutorialAd.setListener(adEventListener);
                interstitialAds.add(tutorialAd);
            }
        } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if (videoAds.size() == 0) {
                InterstitialAdWrapper rewardedVideo = new InterstitialAdWrapper(AdUtils.getApplication(),
                    StringDecoder.decode(new byte[] {}, ""));
                rewardedVideo.setReloadCount(-1);
                rewardedVideo.setImpressionCount(-1);
                rewardedVideo.setListener(videoListener);
                videoAds.add(rewardedVideo);
            }
        }
    }
    private void refreshNativeAds() {
        if (nativeNeedsRefresh && nativeAds != null && nativeAds.size() > 0) {
            for (int idx = 0; idx < nativeAds.size(); idx++) {
                FullscreenBase adItem = nativeAds.get(idx);
                adItem.refresh();
            }
        }
    }
    private void refreshInterstitialAds() {
        if (interstitialNeedsRefresh && interstitialAds != null && interstitialAds.size() > 0) {
            for (int tutorialCounter = 0; tutorialCounter < interstitialAds.size(); tutorialCounter++) {
                StagedAd tutorialAd = interstitialAds.get(tutorialCounter);
                tutorialAd.refresh();
            }
        }
    }
    private void refreshVideoAds() {
        if (videoNeedsRefresh && videoAds != null && videoAds.size() > 0) {
            for (int videoCounter = 0; videoCounter < videoAds.size(); videoCounter++) {
                InterstitialBase rewardedVideo = videoAds.get(videoCounter);
                rewardedVideo.refresh();
            }
        }
    }
    private void setPlaybackState(BaseAd adObj, boolean shouldPlay) {
        if (adObj instanceof StagedAd) {
            StagedAd castedAd = (StagedAd) adObj;
            if (castedAd.getSource() instanceof NativeRewardedAd) {
                AdManager.getInstance().setNativeRewardedShowing(shouldPlay);
            } else {
                AdManager.getInstance().setAdShowing(shouldPlay);
            }
        } else {
            AdManager.getInstance().setAdShowing(shouldPlay);
        }
    }
    private void initLoadListener() {
        loadListener = new FullscreenAdListener() {
            @Override
            public void onAdClosed(BaseAd adBase) {
                AdManager.getInstance().setAdShowing(false);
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
    private void initAdListener() {
        adEventListener = new StagedAdListener() {
            @Override
            public void onAdClosed(BaseAd baseAd) {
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
    private void initForwardListener() {
        forwardListener = new StringAdCallback() {
            @Override
            public void onAdCompleted(String bannerTag) {
                if (outerListener != null) {
                    outerListener.onAdCompleted(bannerTag);
                }
            }
            @Override
            public void onAdLoaded(String headerTag) {
                if (outerListener != null) {
                    outerListener.onAdLoaded(headerTag);
                }
            }
            @Override
            public void onAdClicked(String headerId) {
                if (outerListener != null) {
                    outerListener.onAdClicked(headerId);
                }
            }
            @Override
            public void onAdFailed(String headerName) {
                if (outerListener != null) {
                    outerListener.onAdFailed(headerName);
                }
            }
            @Override
            public void onAdShown(String id) {
                if (outerListener != null) {
                    outerListener.onAdShown(id);
                }
            }
            @Override
            public void onAdClosed(String headerType) {
                if (outerListener != null) {
                    outerListener.onAdClosed(headerType);
                }
            }
        };
    }
    private void initVideoListener() {
        videoListener = new VideoAdListener() {
            @Override
            public void onAdShown(InterstitialBase videoBase) {
                AdManager.getInstance().setAdShowing(true);
            }
            @Override
            public void onAdLoaded(InterstitialBase videoAdw) {
            }
            @Override
            public void onAdClosed(InterstitialBase videoAdwo) {
                AdManager.getInstance().setAdShowing(false);
                refreshVideoAds();
            }
            @Override
            public void onAdFailed(InterstitialBase videoa) {
                AdManager.getInstance().setAdShowing(false);
                refreshVideoAds();
            }
        };
    }
    private void initListeners() {
        initLoadListener();
        initAdListener();
        initForwardListener();
        initVideoListener();
        loadDefaultAds();
    }
    private void loadInterstitialAd(Activity activityRef) {
        InterstitialAdManager.getInstance().load(activityRef);
    }
    private void loadRewardedAd(Activity activityRef) {
        RewardedAdManager.getInstance().load(activityRef);
    }
    private void attachBannerView(Activity activityRef, ViewGroup bannerView) {
        BannerManager.getInstance().attach(activityRef, bannerView);
    }
    private void loadAll(Activity activityRef, ViewGroup container) {
        loadRewardedAd(activityRef);
        loadInterstitialAd(activityRef);
        attachBannerView(activityRef, container);
    }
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
    private void loadDefaultAds() {
        createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        if (AdConfig2.isMediationEnabled()) {
            createAdOfType(StringDecoder.decode(new byte[] {}, ""));
        }
    }
    public void loadAdsFromJson(JSONArray adArray, String adType) {
        if (adArray != null && adArray.length() > 0) {
            clearAdsForType(adType);
            for (int idx = 0; idx < adArray.length(); idx++) {
                JSONObject adData = adArray.optJSONObject(idx);
                try {
                    Object reloadTimer = adData.opt(StringDecoder.decode(new byte[] {}, ""));
                    int reloadCount = -1;
                    if (reloadTimer != null) {
                        try {
                            double reloadDouble = Double.parseDouble(reloadTimer.toString());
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
                    String adUnitId = (String) adData.opt(StringDecoder.decode(new byte[] {}, ""));
                    if (reloadCount == 0) {
                        reloadCount = -1;
                    }
                    if (impressionCount == 0) {
                        impressionCount = -1;
                    }
                    if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        NativeBase headerAd;
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            headerAd = new ProviderBannerAd(AdUtils.getApplication(), adUnitId);
                        } else {
                            headerAd = new SdkBannerAd(AdUtils.getApplication(), adUnitId);
                        }
                        headerAd.setReloadCount(reloadCount);
                        headerAd.setImpressionCount(impressionCount);
                        headerAd.setCallback(forwardListener);
                        bannerAds.add(headerAd);
                    } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        FullscreenBase backfillAdTag;
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            backfillAdTag = new FallbackFullscreenAd(AdUtils.getApplication(), adUnitId);
                            backfillAdTag.setSecondsLimit(secondsLimit);
                        } else {
                            backfillAdTag = new SdkFullscreenAd(AdUtils.getApplication(), adUnitId);
                        }
                        backfillAdTag.setReloadCount(reloadCount);
                        backfillAdTag.setImpressionCount(impressionCount);
                        backfillAdTag.setListener(loadListener);
                        nativeAds.add(backfillAdTag);
                    } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        StagedAd tutorialAdTag;
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            tutorialAdTag = new DualProviderAd(AdUtils.getApplication(), adUnitId);
                            tutorialAdTag.setSecondsLimit(secondsLimit);
                        } else {
                            tutorialAdTag = new WrappedInterstitialAd(AdUtils.getApplication(), adUnitId);
                        }
                        tutorialAdTag.setReloadCount(reloadCount);
                        tutorialAdTag.setImpressionCount(impressionCount);
                        tutorialAdTag.setListener(adEventListener);
                        interstitialAds.add(tutorialAdTag);
                    } else if (StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        InterstitialBase videoAdTag;
                        if (StringDecoder.decode(new byte[] {}, "").equals(adUnitId)) {
                            videoAdTag = new ProviderInterstitialAd(AdUtils.getApplication(), adUnitId);
                            videoAdTag.setSecondsLimit(secondsLimit);
                        } else {
                            videoAdTag = new InterstitialAdWrapper(AdUtils.getApplication(), adUnitId);
                        }
                        videoAdTag.setListener(videoListener);
                        videoAdTag.setReloadCount(reloadCount);
                        videoAdTag.setImpressionCount(impressionCount);
                        videoAds.add(videoAdTag);
                    }
                    String pref_key = StringDecoder.decode(new byte[] {}, "") + adType + 
                                     StringDecoder.decode(new byte[] {}, "") + adUnitId + 
                                     StringDecoder.decode(new byte[] {}, "") + reloadCount + 
                                     StringDecoder.decode(new byte[] {}, "") + impressionCount;
                } catch (Exception ex) {
                    createAdOfType(adType);
                }
            }
        }
        createAdOfType(adType);
        if (canLoadAds() && bannerAds != null && bannerAds.size() > 0) {
            for (int headerCount = 0; headerCount < bannerAds.size(); headerCount++) {
                bannerAds.get(headerCount).load();
            }
        }
        if (canLoadAds() && nativeAds != null && nativeAds.size() > 0) {
            for (int nativeCount = 0; nativeCount < nativeAds.size(); nativeCount++) {
                FullscreenBase backfillAdTag = nativeAds.get(nativeCount);
                backfillAdTag.load();
            }
        }
        if (canLoadAds() && interstitialAds != null && interstitialAds.size() > 0) {
            for (int tutorialCount = 0; tutorialCount < interstitialAds.size(); tutorialCount++) {
                StagedAd tutorialAdTag = interstitialAds.get(tutorialCount);
                tutorialAdTag.load();
            }
        }
        if (canLoadAds() && videoAds != null && videoAds.size() > 0) {
            for (int videoCount = 0; videoCount < videoAds.size(); videoCount++) {
                InterstitialBase videoAdTag = videoAds.get(videoCount);
                videoAdTag.load();
            }
        }
    }
    private boolean canLoadAds() {
        return AdUtils.isInitialized();
    }
    public static AdManager3 getInstance() {
        return instance;
    }
    public void setPausedAds(boolean paused) {
        if (paused) {
            com.britelix.inmobi.sdk.ads.AdState.setShowRequested(true);
        }
        pausedAds = paused;
        if (paused) {
            pausedAdsAlt = false;
        }
    }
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
    public boolean isBannerReady() {
        if (AdConfig2.isMediationEnabled()) {
            return adsEnabled && AppHelper.getIntPref(
                com.britelix.inmobi.sdk.ads.AdState.getContext(),
                    StringDecoder.decode(new byte[] {}, ""), 0) == 0;
        } else {
            return false;
        }
    }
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
            InterstitialAdWrapper localAdsAd = null;
            if (videoAds != null && videoAds.size() > 0) {
                boolean adShown = false;
                boolean needsRefresh = false;
                int videoAdCount = videoAds.size();
                if (videoAdCount == 1) {
                    adShown = true;
                    InterstitialBase rewardedVideo = videoAds.get(0);
                    rewardedVideo.show();
                } else {
                    for (int tutorialWCount = 0; tutorialWCount < videoAdCount; tutorialWCount++) {
                        InterstitialBase rewardedVideo = videoAds.get(tutorialWCount);
                        if (rewardedVideo instanceof InterstitialAdWrapper) {
                            localAdsAd = (InterstitialAdWrapper) rewardedVideo;
                            break;
                        }
                    }
                    if (AdConfig2.isMediationEnabled()) {
                        // Show the first ready ad; when none is ready, fall back to the SDK ad
                        for (int videoAdIndex = 0; videoAdIndex < videoAdCount; videoAdIndex++) {
                            InterstitialBase rewardedVideo = videoAds.get(videoAdIndex);
                            if (rewardedVideo instanceof ProviderInterstitialAd) {
                                if (rewardedVideo.isReady()) {
                                    if (rewardedVideo.hasAd()) {
                                        if (rewardedVideo.shouldRefresh() && videoAdIndex == videoAdCount - 1) {
                                            needsRefresh = true;
                                        }
                                        adShown = true;
                                        rewardedVideo.show();
                                        break;
                                    } else {
                                        if (localAdsAd != null) {
                                            adShown = true;
                                            localAdsAd.show();
                                            break;
                                        }
                                    }
                                } else {
                                    if (videoAdIndex == videoAdCount - 1) {
                                        if (localAdsAd != null) {
                                            adShown = true;
                                            needsRefresh = true;
                                            localAdsAd.show();
                                            break;
                                        }
                                        needsRefresh = true;
                                    }
                                }
                                continue;
                            }
                            if (rewardedVideo.isReady()) {
                                if (rewardedVideo.shouldRefresh() && videoAdIndex == videoAdCount - 1) {
                                    needsRefresh = true;
                                }
                                adShown = true;
                                rewardedVideo.show();
                                break;

                            }
                            if (videoAdIndex == videoAdCount - 1) {
                                if (localAdsAd != null) {
                                    adShown = true;
                                    needsRefresh = true;
                                    localAdsAd.show();
                                    break;
                                }
                                needsRefresh = true;
                            }
                        }
                    } else {
                        if (localAdsAd != null) {
                            adShown = true;
                            localAdsAd.show();
                        }
                    }
                }
                if (!adShown && localAdsAd != null) {
                    localAdsAd.show();
                }
                videoNeedsRefresh = false;
                if (needsRefresh) {
                    videoNeedsRefresh = true;
                    if (videoAds != null && videoAds.size() > 0) {
                        for (InterstitialBase rewardedVideo : videoAds) {
                            rewardedVideo.refresh();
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

    public void attachBanner(Activity activityRef, ViewGroup container) {
        AdManager2.getInstance().init(activityRef, container);
        loadAll(activityRef, container);
    }
    public void showBannerAd(Activity activityRef, int adPosition) {
        if (bannerAds != null && bannerAds.size() > 0) {
            SdkBannerAd localAds = null;
            int bannerAdCount = bannerAds.size();
            if (bannerAdCount == 1) {
                NativeBase headerAd = bannerAds.get(0);
                headerAd.show(activityRef, adPosition);
            } else {
                for (int tutorialWCount = 0; tutorialWCount < bannerAdCount; tutorialWCount++) {
                    NativeBase headerAd = bannerAds.get(tutorialWCount);
                    if (headerAd instanceof SdkBannerAd) {
                        localAds = (SdkBannerAd) headerAd;
                        break;
                    }
                }
                for (int bannerAdIndex = 0; bannerAdIndex < bannerAdCount; bannerAdIndex++) {
                    NativeBase headerAd = bannerAds.get(bannerAdIndex);
                    if (headerAd.isReady()) {
                        headerAd.show(activityRef, adPosition);
                        return;
                    }
                    if (bannerAdIndex == bannerAdCount - 1) {
                        for (NativeBase headerAdwo : bannerAds) {
                            headerAdwo.refresh();
                        }
                        if (localAds != null) {
                            localAds.show(activityRef, adPosition);
                        }
                    }
                }
            }
        } else {
            AdManager2.getInstance().showAdAt(activityRef, adPosition);
        }
    }
    public void stopBannerAds() {
        if (bannerAds != null && bannerAds.size() > 0) {
            for (NativeBase headerAd : bannerAds) {
                headerAd.stop();
            }
        }
    }
    public void showNativeAd(Activity activityRef, String contextTag) {
        if (nativeAds != null && nativeAds.size() > 0) {
            boolean adShown = false;
            boolean needsRefresh = false;
            SdkFullscreenAd localAds = null;
            int adCount = nativeAds.size();
            if (adCount == 1) {
                adShown = true;
                FullscreenBase backfillAdTag = nativeAds.get(0);
                backfillAdTag.show(activityRef, contextTag);
            } else {
                for (int tutorialWCount = 0; tutorialWCount < adCount; tutorialWCount++) {
                    FullscreenBase backfillAdTag = nativeAds.get(tutorialWCount);
                    if (backfillAdTag instanceof SdkFullscreenAd) {
                        localAds = (SdkFullscreenAd) backfillAdTag;
                        break;
                    }
                }
                if (AdConfig2.isMediationEnabled()) {
                    for (int adIndex = 0; adIndex < adCount; adIndex++) {
                        FullscreenBase backfillAdTag = nativeAds.get(adIndex);
                        if (backfillAdTag instanceof FallbackFullscreenAd) {
                            if (backfillAdTag.isReady()) {
                                if (backfillAdTag.hasAd(contextTag)) {
                                    if (backfillAdTag.shouldRefresh() && adIndex == adCount - 1) {
                                        needsRefresh = true;
                                    }
                                    adShown = true;
                                    backfillAdTag.show(activityRef, contextTag);
                                    break;
                                } else {
                                    if (localAds != null) {
                                        adShown = true;
                                        localAds.show(activityRef, contextTag);
                                        break;
                                    }
                                }
                            } else {
                                if (adIndex == adCount - 1) {
                                    if (localAds != null) {
                                        adShown = true;
                                        needsRefresh = true;
                                        localAds.show(activityRef, contextTag);
                                        break;
                                    }
                                    needsRefresh = true;
                                }
                            }
                            continue;
                        }
                        if (backfillAdTag.isReady()) {
                            if (backfillAdTag.shouldRefresh() && adIndex == adCount - 1) {
                                needsRefresh = true;
                            }
                            adShown = true;
                            backfillAdTag.show(activityRef, contextTag);
                            break;
                        } else {
                            if (adIndex == adCount - 1) {
                                if (localAds != null) {
                                    adShown = true;
                                    needsRefresh = true;
                                    localAds.show(activityRef, contextTag);
                                    break;
                                }
                                needsRefresh = true;
                            }
                        }
                    }
                } else {
                    if (localAds != null) {
                        adShown = true;
                        localAds.show(activityRef, contextTag);
                    }
                }
            }
            if (!adShown && localAds != null) {
                localAds.show(activityRef, contextTag);
            }
            nativeNeedsRefresh = false;
            if (needsRefresh) {
                nativeNeedsRefresh = true;
                if (nativeAds != null && nativeAds.size() > 0) {
                    for (FullscreenBase backfillAdTag : nativeAds) {
                        backfillAdTag.refresh();
                    }
                }
            }
        } else {
            AdManager2.getInstance().showAdFallback(activityRef, contextTag);
        }
    }
    public void showStagedAd(Activity activityRef, String contextTag) {
        if (interstitialAds != null && interstitialAds.size() > 0) {
            boolean adShown = false;
            boolean needsRefresh = false;
            WrappedInterstitialAd localAdsAd = null;
            int adCount = interstitialAds.size();
            if (adCount == 1) {
                adShown = true;
                StagedAd tutorialAdTag = interstitialAds.get(0);
                tutorialAdTag.show(activityRef, contextTag);
            } else {
                for (int tutorialWCount = 0; tutorialWCount < adCount; tutorialWCount++) {
                    StagedAd tutorialAdTag = interstitialAds.get(tutorialWCount);
                    if (tutorialAdTag instanceof WrappedInterstitialAd) {
                        localAdsAd = (WrappedInterstitialAd) tutorialAdTag;
                        break;
                    }
                }
                if (AdConfig2.isMediationEnabled()) {
                    for (int adIndex = 0; adIndex < adCount; adIndex++) {
                        StagedAd tutorialAdTag = interstitialAds.get(adIndex);
                        if (tutorialAdTag instanceof DualProviderAd) {
                            if (tutorialAdTag.isReady()) {
                                if (tutorialAdTag.hasAd(contextTag)) {
                                    if (tutorialAdTag.shouldRefresh() && adIndex == adCount - 1) {
                                        needsRefresh = true;
                                    }
                                    adShown = true;
                                    tutorialAdTag.show(activityRef, contextTag);
                                    break;
                                } else {
                                    if (localAdsAd != null) {
                                        adShown = true;
                                        localAdsAd.show(activityRef, contextTag);
                                        break;
                                    }
                                }
                            } else {
                                if (adIndex == adCount - 1) {
                                    if (localAdsAd != null) {
                                        adShown = true;
                                        needsRefresh = true;
                                        localAdsAd.show(activityRef, contextTag);
                                        break;
                                    }
                                    needsRefresh = true;
                                }
                            }
                            continue;
                        }
                        if (tutorialAdTag.isReady()) {
                            if (tutorialAdTag.shouldRefresh() && adIndex == adCount - 1) {
                                needsRefresh = true;
                            }
                            adShown = true;
                            tutorialAdTag.show(activityRef, contextTag);
                            break;
                        } else {
                            if (adIndex == adCount - 1) {
                                if (localAdsAd != null) {
                                    adShown = true;
                                    needsRefresh = true;
                                    localAdsAd.show(activityRef, contextTag);
                                    break;
                                }
                                needsRefresh = true;
                            }
                        }
                    }
                } else {
                    if (localAdsAd != null) {
                        adShown = true;
                        localAdsAd.show(activityRef, contextTag);
                    }
                }
            }
            if (!adShown && localAdsAd != null) {
                localAdsAd.show(activityRef, contextTag);
            }
            interstitialNeedsRefresh = false;
            if (needsRefresh) {
                interstitialNeedsRefresh = true;
                if (interstitialAds != null && interstitialAds.size() > 0) {
                    for (StagedAd tutorialAdTag : interstitialAds) {
                        tutorialAdTag.refresh();
                    }
                }
            }
        } else {
            AdManager2.getInstance().showAd(activityRef, contextTag);
        }
    }
    public boolean hasNativeAd(String contextTag) {
        if (nativeAds != null && nativeAds.size() > 0) {
            for (FullscreenBase adItem : nativeAds) {
                if (adItem.hasAd(contextTag)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    public boolean hasInterstitialAd(String contextTag) {
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (StagedAd adWrapper : interstitialAds) {
                if (adWrapper.hasAd(contextTag)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    public boolean hasVideoAd() {
        if (videoAds != null && videoAds.size() > 0) {
            for (InterstitialBase rewardedVideo : videoAds) {
                if (rewardedVideo.hasAd()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
