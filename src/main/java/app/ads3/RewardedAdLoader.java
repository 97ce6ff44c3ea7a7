package app.ads3;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.sdk.ads.AdState;

import adsdk.AnalyticsManager;
import adsdk.SdkInitListener;
import core.AppContextHolder;
import codec.StringDecoder;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class RewardedAdLoader implements SdkInitListener {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private Handler mainHandler; // 主线程Handler
    private boolean isLoading = false;
    private boolean isStarted = false;
    private boolean isDisabled = false;
    private boolean isShown = false;
    private String appKey = null;
    private String slotId = null;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            isLoading = false;
        }
    };
    private Runnable retryTask;
    private int retryCount = 0;
    private final int maxRetries = 3;
    private RewardAdListener<RewardVideoAd> listener = null;
    private RewardVideoAd rewardAd;
    public RewardedAdLoader(String appKey, String slotId) {
        this(appKey, slotId, false);
    }

    public RewardedAdLoader(String appKey, String slotId, boolean autoReload) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.retryTask = () -> loadAd();
        this.initWithOptions(appKey, slotId, autoReload);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    return false;
                } else if (!activeNetworkInfo.isAvailable()) {
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Network[] allNetworks = connectivityManager.getAllNetworks();
                        int networkCount = allNetworks.length;

                        for(int index = 0; index < networkCount; ++index) {
                            Network network = allNetworks[index];
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                            if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    } else {
                        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                        if (allNetworkInfo == null) {
                            return false;
                        }

                        int infoCount = allNetworkInfo.length;

                        for(int infoIndex = 0; infoIndex < infoCount; ++infoIndex) {
                            NetworkInfo networkInfo = allNetworkInfo[infoIndex];
                            if (networkInfo.isConnected()) {
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void cancelTimeout() {
        try {
            this.isLoading = false;
            mainHandler.removeCallbacks(this.timeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private void reportEvent(String type, String eventId, String placeId, String target, String action, double revenue, String currency, String errorCode, String errorMessage, String comment) {
        EventLog.logAdEvent(type, eventId, placeId, target, action, revenue, currency, errorCode, errorMessage, comment);
    }

    private boolean isDebuggable(Context context) {
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void onInitSuccess() {
        this.isStarted = true;
        this.loadAd();
    }
    public  void show() {
        if (this.rewardAd != null)
            this.rewardAd.show();
    }
    public void loadAd() {
        if (this.isStarted) { // Check if the SDK is initialized
            // Check that a valid slot ID is set
            if (!TextUtils.isEmpty(this.slotId) && !TextUtils.equals(this.slotId, StringDecoder.decode(new byte[]{}, ""))) {
                if (!this.isLoading) { // Check if the ad is not currently being loaded
                    // Check if the network is available before attempting to load the ad
                    if (isNetworkAvailable(AppContextHolder.getContext())) {
                        if (!this.isShown) { // Check that no ad is currently being shown
                            // Set the loading status to true, indicating a new ad loading process has started
                            this.isLoading = true;

                            // Create a RewardVideoAdRequest using the builder pattern
                            RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder()
                                    .withSlotId(this.slotId) // Specify the slot ID provided for the request
                                    .build(); // Build the request

                            // Log message for the ad slot, built but not used
                            String adKey = StringDecoder.decode(new byte[]{}, "") + this.slotId;

                            // Instantiate a RewardVideoAdLoader, setting a listener to handle ad loading events
                            RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                                    .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                                        @Override
                                        public void onAdLoaded(RewardVideoAd ad) {
                                            // Log message for the filled ad slot, built but not used
                                            String message = StringDecoder.decode(new byte[]{}, "") + slotId;

                                            // Cancel any ongoing timeout tasks
                                            cancelTimeout();

                                            // Store the loaded ad for later use
                                            rewardAd = ad;

                                            // Reset the retry counter after a successful load
                                            retryCount = 0;

                                            // Set the interaction listener to the loaded ad
                                            ad.setAdInteractionListener(new RewardAdInteractionListener() {
                                                @Override
                                                public void onAdClicked() {
                                                    // Report an event for ad click
                                                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), slotId);

                                                    // Log an ad action event
                                                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));

                                                    // Notify the listener of the ad click
                                                    if (listener != null) listener.onAdClicked();
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    // Report an event for ad close
                                                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), slotId);

                                                    // Log an ad action event
                                                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));

                                                    // Mark the ad as no longer being shown
                                                    isShown = false;
                                                    // Cancel any ongoing timeout tasks
                                                    cancelTimeout();
                                                    // Clear the reference to the current reward ad
                                                    rewardAd = null;

                                                    // Notify the listener of the ad close event
                                                    if (listener != null) listener.onAdClosed();
                                                }

                                                @Override
                                                public void onAdError(AdError error) {
                                                    cancelTimeout();
                                                    isShown = false;
                                                    // Error message, built but not logged
                                                    String message = StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                                                    // Drop the failed ad, so that it no longer reads as ready
                                                    rewardAd = null;

                                                    // Notify the listener of the show error
                                                    if (listener != null) listener.onAdError(error);
                                                }

                                                @Override
                                                public void onAdImpression() {
                                                    rewardAd = null;
                                                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), slotId);
                                                    isShown = true;

                                                    // Notify the listener of the ad impression
                                                    if (listener != null) listener.onAdImpression();
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    // Log an ad action event
                                                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
                                                }

                                                @Override
                                                public void onAdRewarded() {
                                                    // Report an event for ad reward
                                                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), slotId);

                                                    // Log an ad action event
                                                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));

                                                    // Notify the listener of the ad reward
                                                    if (listener != null) listener.onAdRewarded();
                                                }
                                            });

                                            // Notify the listener of the ad load success
                                            if (listener != null) listener.onAdLoaded(ad);
                                        }

                                        @Override
                                        public void onError(AdError error) {
                                            // Error message, built but not logged
                                            String message = StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                                            rewardAd = null;
                                            cancelTimeout();

                                            // Notify the listener of the ad load error
                                            if (listener != null) listener.onError(error);

                                            // Retry loading the ad while below the maximum number of retries, with a 2-second delay
                                            if (error.getCode() == 1000) {
                                                ++retryCount;
                                                if (retryCount < maxRetries) {
                                                    AdState.getHandler().postDelayed(retryTask, 2000L);
                                                }
                                            }
                                        }
                                    }) // Set a listener for ad loading events
                                    .build(); // Build the ad loader

                            // Load the ad using the ad request
                            adLoader.loadAd(adRequest);

                            // Schedule a timeout task to handle cases where the ad loading takes too long
                            mainHandler.postDelayed(timeoutTask, 8000L); // 8-second timeout
                        }
                    }
                }
            }
        }
    }
    public boolean isReady() {
        if (rewardAd!=null) {
            return true;
        } else {
            loadAd();
            return  false;
        }

    }
    public void initialize(String appKey, String slotId) {
        this.initWithOptions(appKey, slotId, false);
    }

    public void initWithOptions(String appKey, String slotId, boolean autoReload) {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))) {
            this.setAppKey(appKey);
            this.setSlotId(slotId);
            if (!BigoAdSdk.isInitialized()) {
                AnalyticsManager.getInstance().init(appKey, this);
            } else {
                this.isStarted = true;
                if (autoReload) {
                    this.loadAd();
                }
            }
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }

    }

    private void trackEvent(String eventTag, String eventId) {
    }

    @Override
    public void onInitFailed(int code, String message) {
    }
    public void setListener(RewardAdListener<RewardVideoAd> listener) {
        this.listener = listener;
    }
}
