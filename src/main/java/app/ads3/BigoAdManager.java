/*
 * Wraps the Bigo ads SDK as a process-wide singleton that keeps one loaded reward video ad and one
 * loaded interstitial ad ready to show. init stores the context and slot ids and starts the SDK.
 * When the SDK reports it is initialized, the first load of each format starts. After that, a load
 * starts when isRewardReady or isInterstitialReady finds nothing cached, and when an ad is closed.
 * Each format has its own loading flag, impression flag and timeout runnable on a main-thread
 * Handler, so a load is refused while one is in flight, while an ad is on screen, or when no
 * network is found. SDK callbacks are recorded through EventLog and forwarded to the one
 * RewardAdListener given to setListener.
 */
package app.ads3;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.britelix.inmobi.common.log.EventLog;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import app.ads.state.ConfigManager;
import adsdk.AnalyticsManager;
import codec.StringDecoder;

/**
 * The private constructor and getInstance make this a lazily created singleton, so both ad formats
 * and every caller share the fields below.
 */
public class BigoAdManager {

    /**
     * Tag passed as the first argument of every logAdState call.
     */
    private static String logTag = StringDecoder.decode(new byte[]{}, "");
    private Context context;
    /**
     * Bound to the main looper, so both timeout runnables run on the main thread. removeCallbacks
     * on this same handler is what cancels them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One receiver for the callbacks of both formats. While it is null, callbacks are still
     * tracked and logged but go nowhere else.
     */
    private RewardAdListener listener;

    /**
     * Non-null only from a successful load until the ad's impression or error. isRewardReady and
     * showRewardAd both go by this reference.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * Keeps reward loads from overlapping. It is set just before loadAd and cleared by
     * cancelRewardTimeout or by rewardTimeout.
     */
    private boolean rewardLoading = false;
    /**
     * Set only in the SDK init callback. Until then both load methods return at their first check.
     */
    private boolean initialized = false;
    private boolean debugMode = false;
    /**
     * True from a reward impression until the ad is closed or fails. While it is set, loadRewardAd
     * refuses to start a new load.
     */
    private boolean rewardImpressed = false;
    private String rewardSlotId = null;
    /**
     * Fires 8 s after a reward load starts if no load callback arrived first, and clears only the
     * loading flag so a later call can retry. It does not touch rewardVideoAd or the SDK request.
     */
    private Runnable rewardTimeout = new Runnable() {
        public void run() {
            rewardLoading = false;
        }
    };

    /**
     * Interstitial counterpart of rewardLoading, guarded the same way by loadInterstitialAd.
     */
    private boolean interstitialLoading = false;
    /**
     * Interstitial counterpart of rewardImpressed, set on impression and cleared on close or
     * error.
     */
    private boolean interstitialImpressed = false;
    private String interstitialSlotId = null;
    /**
     * Clears the interstitial loading flag if no load callback arrives within 8 s.
     */
    private Runnable interstitialTimeout = new Runnable() {
        public void run() {
            interstitialLoading = false;
        }
    };

    /**
     * Non-null only from a successful interstitial load until its impression or error.
     */
    private InterstitialAd interstitialAd;
    private static BigoAdManager instance = null;

    private BigoAdManager() {
    }

    /**
     * 埋点
     */
    private void trackEvent(String event, String adUnit, String adSource, String adType, String aoiType, double ecpm, String pid, String cid, String did, String containerId) {
        // All ten values are passed through in the same order. Every caller in this class passes
        // ecpm 0, empty pid and cid, and the slot id as both adSource and containerId.
        EventLog.logAdEvent(
                event, adUnit, adSource, adType, aoiType, ecpm,
                pid, cid, did, containerId);
    }

    private boolean isDebuggable(Context ctx) {
        // Tests the FLAG_DEBUGGABLE bit of the app's flags. buildAdConfig and init use the result
        // for the SDK debug setting.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static BigoAdManager getInstance() {
        // No instance exists until the first call. Every later call returns that same object.
        if (instance == null)
            instance = new BigoAdManager();
        return instance;
    }

    private void setInterstitialSlotId(String adUnitId) {
        // Read by loadInterstitialAd to build the request and by the interstitial callbacks for
        // tracking.
        this.interstitialSlotId = adUnitId;
    }

    /**
     * 当前网络环境是否可用
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        // Returns true only if an active network exists and reports itself available, and some
        // network is actually connected. Any exception thrown along the way is printed and ends at
        // the final return false.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

            if (cm == null) {
                return false;
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                if (networkInfo == null) {
                    return false;
                } else if (!networkInfo.isAvailable()) {
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On API 21+, a network counts only if it is CONNECTED and not of VPN
                        // type. For example, if the sole connected network is a VPN, the loop
                        // finds no match and the method falls through to false.
                        Network[] networks = cm.getAllNetworks();
                        for (Network network : networks) {
                            NetworkInfo nInfo = cm.getNetworkInfo(network);
                            if (null != nInfo) {
                                if (nInfo.getType() != ConnectivityManager.TYPE_VPN && nInfo.getState().equals(NetworkInfo.State.CONNECTED))
                                    return true;
                            }
                        }
                    } else {
                        // Before API 21, any connected network counts, whatever its type.
                        NetworkInfo[] infos = cm.getAllNetworkInfo();
                        if (null == infos) {
                            return false;
                        } else {
                            int length = infos.length;
                            for (int i = 0; i < length; i++) {
                                if (infos[i].isConnected()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void loadRewardAd() {
        // The checks run in this order: SDK initialized, slot id usable, no load in flight,
        // network present, no reward ad on screen. A failed check returns silently, so no listener
        // callback tells the caller why nothing was loaded.
        if (!initialized)
            return;

        if (TextUtils.isEmpty(rewardSlotId) || TextUtils.equals(rewardSlotId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        if (rewardLoading)
            return;
        if (!isNetworkAvailable(context)) {
            return;
        }
        if (rewardImpressed) {
            return;
        }

        // The flag is set before the request so that repeated isRewardReady calls made while the
        // request is pending return early instead of stacking loads.
        rewardLoading = true;

        RewardVideoAdRequest rewardVideoAdRequest = new RewardVideoAdRequest.Builder()
                .withSlotId(rewardSlotId)
                .build();

        RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                        logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                        // Load succeeded: this stops the timeout and clears the loading flag.
                        // Storing the ad on the next line is what makes isRewardReady return true.
                        cancelRewardTimeout();
                        BigoAdManager.this.rewardVideoAd = rewardVideoAd;
                        BigoAdManager.this.rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);

                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);

                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                                // The impression flag must be cleared, and cancelRewardTimeout
                                // run, before loadRewardAd. Otherwise the reload would stop at its
                                // rewardImpressed or rewardLoading check, and no ad would be
                                // preloaded after a close.
                                rewardImpressed = false;
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                                cancelRewardTimeout();
                                loadRewardAd();
                            }

                            @Override
                            public void onAdError(AdError adError) {
                                // A failure while showing drops the ad and clears both flags but
                                // starts no reload. The next isRewardReady call starts one.
                                cancelRewardTimeout();
                                rewardImpressed = false;
                                String err = StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage();
                                logAdState(logTag, err);
                                BigoAdManager.this.rewardVideoAd = null;
                                if (listener != null) {
                                    listener.onAdError(adError);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);

                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                                // Dropping the reference at impression means each loaded ad can be
                                // shown once. Until the ad is closed, isRewardReady returns false
                                // and its load attempt stops at the rewardImpressed check.
                                rewardImpressed = true;
                                BigoAdManager.this.rewardVideoAd = null;
                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                            }

                            @Override
                            public void onAdRewarded() {
                                //第三方激励广告回调
                                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), rewardSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), rewardSlotId);

                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));

                                if (listener != null) {
                                    listener.onAdRewarded();
                                }
                            }
                        });

                        // Only the reward path hands the loaded ad to the listener.
                        if (listener != null) {
                            listener.onAdLoaded(rewardVideoAd);
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        // A load failure clears the ad and the loading flag without scheduling a
                        // retry. The next readiness check retries.
                        String err = StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage();
                        logAdState(logTag, err);
                        rewardVideoAd = null;
                        cancelRewardTimeout();

                        if (listener != null) {
                            listener.onError(adError);
                        }
                    }
                })
                .build();

        rewardVideoAdLoader.loadAd(rewardVideoAdRequest);

        // Posted after loadAd: 8 * 1000 ms is 8 seconds. A load callback that arrives sooner
        // removes it through cancelRewardTimeout.
        mainHandler.postDelayed(rewardTimeout, 8 * 1000);
    }


    private void cancelRewardTimeout() {
        // Called from load success and failure and from close and error, so that a later load is
        // never blocked by a stale flag or a pending runnable.
        try {
            rewardLoading = false;
            mainHandler.removeCallbacks(rewardTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadInterstitialAd() {
        // Uses the same ordered checks as loadRewardAd, applied to the interstitial slot and
        // flags.
        if (!initialized)
            return;
        if (TextUtils.isEmpty(interstitialSlotId) || TextUtils.equals(interstitialSlotId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (interstitialLoading) {
            return;
        }
        if (!isNetworkAvailable(context)) {
            return;
        }
        if (interstitialImpressed)
            return;
        interstitialLoading = true;

        InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest.Builder()
                .withSlotId(interstitialSlotId)
                .build();

        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                        // The listener gets no onAdLoaded for interstitials. Callers learn of
                        // readiness only through isInterstitialReady.
                        BigoAdManager.this.interstitialAd = interstitialAd;
                        cancelInterstitialTimeout();

                        BigoAdManager.this.interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdError(@NonNull AdError adError) {
                                // A show failure drops the ad and clears both flags without
                                // reloading, as on the reward path.
                                cancelInterstitialTimeout();
                                interstitialImpressed = false;

                                String err = StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage();
                                logAdState(logTag, err);
                                BigoAdManager.this.interstitialAd = null;
                                if (listener != null) {
                                    listener.onAdError(adError);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                //广告被点击时的回调
                                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), interstitialSlotId);
                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                //广告被关闭时的回调
                                if (listener != null) {
                                    // The listener hears of the close first. The impression flag
                                    // and the timeout are then cleared before the reload, for the
                                    // same reason as on the reward path.
                                    listener.onAdClosed();
                                }
                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));

                                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), interstitialSlotId);
                                interstitialImpressed = false;
                                cancelInterstitialTimeout();

                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdImpression() {
                                //广告在该设备上正常展示时的回调
                                interstitialImpressed = true;
                                BigoAdManager.this.interstitialAd = null;

                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), interstitialSlotId);
                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                //打开了广告详情页时的回调
                                logAdState(logTag, StringDecoder.decode(new byte[]{}, ""));
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull AdError adError) {
                        // Interstitial load failures are only logged and are not forwarded to the
                        // listener. The next isInterstitialReady call retries.
                        String err = StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage();
                        logAdState(logTag, err);
                        interstitialAd = null;
                        cancelInterstitialTimeout();
                    }
                })
                .build();

        interstitialAdLoader.loadAd(interstitialAdRequest);

        // The 8-second interstitial timeout is armed after the request, mirroring the reward path.
        mainHandler.postDelayed(interstitialTimeout, 8 * 1000);
    }


    private void cancelInterstitialTimeout() {
        // Shared by every interstitial load and show callback to reset in-flight state.
        try {
            interstitialLoading = false;
            mainHandler.removeCallbacks(interstitialTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRewardSlotId(String rewardSlotId) {
        // Read by loadRewardAd and by the reward callbacks for tracking. An empty or null id makes
        // every reward load return early.
        this.rewardSlotId = rewardSlotId;
    }

    private AdConfig buildAdConfig(String appId) {
        // The extra value from ConfigManager is added to the config only when it is non-empty. The
        // debug flag reads this.context, so init must set the context before calling this method,
        // which it does.
        String saasExtra = ConfigManager.getInstance().getAdExtra();
        if (TextUtils.isEmpty(saasExtra)) {
            return new AdConfig.Builder().
                    setAppId(appId)
                    .setDebug(isDebuggable(this.context))
                    .build();
        } else {
            return new AdConfig.Builder().
                    setAppId(appId)
                    .setDebug(isDebuggable(this.context))
                    .addExtra(StringDecoder.decode(new byte[]{}, ""), saasExtra)
                    .build();
        }
    }

    public void showInterstitialAd() {
        // Does nothing when no interstitial is loaded, and does nothing after the first
        // impression, because the reference is cleared then.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public void showRewardAd() {
        // Does nothing unless a reward ad is loaded and not yet shown.
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    public boolean isRewardReady() {
        // A check that also has a side effect. For example, the first call after a close returns
        // false and starts a load; once onAdLoaded stores the ad, the next call returns true.
        if (rewardVideoAd != null) {
            return true;
        } else {
            loadRewardAd();
        }
        return false;
    }

    public boolean isInterstitialReady() {
        // Same pattern as isRewardReady: returns false and tries a load whenever no interstitial
        // is cached.
        if (interstitialAd != null) {
            return true;
        } else {
            loadInterstitialAd();
        }
        return false;
    }

    public void setListener(RewardAdListener listener) {
        // Replaces any earlier listener. Because it is shared, a reward listener also receives
        // interstitial clicks, closes, impressions and show errors.
        this.listener = listener;
    }

    public void init(Application application, final String appKey, String rewardId, String interstitialId) {
        // The context is stored before the key check, so a call with an unusable key still leaves
        // the context set, but initialized stays false and every load returns early.
        this.context = application;
        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        debugMode = isDebuggable(application);
        // Slot ids are set before the SDK starts, so the loads fired from the init callback see
        // them.
        setRewardSlotId(rewardId);
        setInterstitialSlotId(interstitialId);

        // The SDK reports init success through this callback. Only then is initialized set, and a
        // first load of each format starts.
        BigoAdSdk.initialize(context, buildAdConfig(appKey), new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                AnalyticsManager.getInstance().reportSdkInitialized(appKey);
                // The SDK initialization succeeded.
                initialized = true;

                loadRewardAd();
                loadInterstitialAd();
            }
        });
    }

    private void logAdState(String tag, String msg) {
    }

}
