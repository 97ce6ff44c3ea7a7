/*
 * Manages one splash ad slot on top of the Bigo ads SDK. init records the key, slot and reload
 * option, then either waits for SDK start-up through the SdkInitListener callbacks or marks itself
 * started at once. loadAd passes several gates before it issues a request. On success it stores
 * the ad and attaches an interaction listener that forwards events to the caller and reports them
 * to EventLog. The isLoading, isStarted and isShown flags are shared by every callback and decide
 * whether a later loadAd does anything.
 */
package app.ads3;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.britelix.inmobi.common.log.EventLog;

import adsdk.AnalyticsManager;
import adsdk.SdkInitListener;
import core.AppContextHolder;
import codec.StringDecoder;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public class SplashAdManager implements SdkInitListener {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Caller's receiver for show-time events; when null, the events are only reported.
     */
    private SplashAdInteractionListener interactionListener;
    /**
     * Caller's receiver for load success or failure; read at callback time, so setting it while a
     * request is pending still takes effect.
     */
    private AdLoadListener<SplashAd> loadListener;
    /**
     * Loaded ad waiting to be shown; non-null means ready, and it is cleared on impression or on
     * load error.
     */
    private SplashAd splashAd;
    /**
     * True from request until load success, load error or close; it stops overlapping requests.
     */
    private boolean isLoading = false;
    /**
     * Stays false until the SDK is known to be initialized; until then loadAd returns without
     * doing anything.
     */
    private boolean isStarted = false;
    private boolean debuggable = false;
    /**
     * Set on impression and cleared on skip, finish, close or load error; blocks new loads while
     * an ad is on screen.
     */
    private boolean isShown = false;
    private String slotId = null;
    private String appKey = null;
    /**
     * When true, init loads at once if the SDK is ready, and skip, finish or close each start a
     * new load.
     */
    private boolean autoReload = false;

    /**
     * With autoReload false, nothing loads at construction even if the SDK is already initialized,
     * but onInitSuccess still loads.
     */
    public SplashAdManager(String appKey, String slotId) {
        this.init(appKey, slotId, false);
    }

    public SplashAdManager(String appKey, String slotId, boolean autoReload) {
        this.init(appKey, slotId, autoReload);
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
                        // Fallback for older releases: any connected entry counts, and a null
                        // array means no network.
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

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Passes all ten fields to EventLog unchanged; the callers here always pass 0 revenue and
     * empty currency and error code.
     */
    private void reportEvent(String type, String eventId, String placeId, String target, String action, double revenue, String currency, String errorCode, String errorMessage, String comment) {
        EventLog.logAdEvent(type, eventId, placeId, target, action, revenue, currency, errorCode, errorMessage, comment);
    }

    private void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit from the application flags.
     */
    private boolean isDebuggable(Context context) {
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Runs after SDK start-up; it loads whatever the autoReload setting is.
     */
    @Override
    public void onInitSuccess() {
        this.isStarted = true;
        this.loadAd();
    }

    /**
     * Does nothing when no ad is loaded, including after an impression has consumed it.
     */
    public void show() {
        if (this.splashAd != null) {
            this.splashAd.show();
        }

    }

    /**
     * The gates run in order: started, slot neither empty nor equal to a decoded string, not
     * already loading, network up, nothing on screen. Each gate returns silently.
     */
    public void loadAd() {
        if (!this.isStarted) {
            return;
        }

        if (TextUtils.isEmpty(this.slotId) || TextUtils.equals(this.slotId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        if (this.isLoading) {
            return;
        }

        if (!isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }

        if (this.isShown) {
            return;
        }


        // Set before the request, so repeated isReady polling issues only one request until a
        // callback clears it.
        this.isLoading = true;
        SplashAdRequest adRequest = new SplashAdRequest.Builder().withSlotId(this.slotId).build();
        SplashAdLoader loader = (new SplashAdLoader.Builder()).withAdLoadListener(new AdLoadListener<SplashAd>() {
            public void onError(@NonNull AdError error) {
                // Error message, built but not logged
                String message = StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                // Clears every flag so the next loadAd can try again; nothing here retries on its
                // own.
                isShown = false;
                isLoading = false;
                splashAd = null;
                if (loadListener != null) {
                    loadListener.onError(error);
                }

            }

            // Attaches the interaction listener before notifying loadListener, so events are
            // routed even if the caller calls show inside onAdLoaded.
            public void onAdLoaded(@NonNull SplashAd ad) {
                isLoading = false;
                splashAd = ad;
                splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
                    // After forwarding, it calls loadAd whatever autoReload says; loadAd does not
                    // check splashAd, so a new request can go out while the old ad is still held.
                    public void onAdError(@NonNull AdError error) {
                        // Error message, built but not logged
                        String message = StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                        if (interactionListener != null) {
                            interactionListener.onAdError(error);
                        }

                        loadAd();
                    }

                    // Dropping the ad makes isReady false and show a no-op. isShown then blocks
                    // loading until skip, finish or close.
                    public void onAdImpression() {
                        splashAd = null;
                        isShown = true;
                        if (interactionListener != null) {
                            interactionListener.onAdImpression();
                        }

                        reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), slotId);
                    }

                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }

                        reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), slotId);
                    }

                    // Ends the shown state; reloads only when autoReload is on.
                    public void onAdSkipped() {
                        isShown = false;
                        if (interactionListener != null) {
                            interactionListener.onAdSkipped();
                        }

                        if (autoReload) {
                            loadAd();
                        }
                    }

                    public void onAdFinished() {
                        isShown = false;
                        if (interactionListener != null) {
                            interactionListener.onAdFinished();
                        }

                        if (autoReload) {
                            loadAd();
                        }
                    }

                    // Also clears isLoading, so a reload here is not blocked by a stale loading
                    // flag.
                    public void onAdClosed() {
                        isShown = false;
                        isLoading = false;
                        if (interactionListener != null) {
                            interactionListener.onAdClosed();
                        }

                        if (autoReload) {
                            loadAd();
                        }
                    }

                    public void onAdOpened() {
                        if (interactionListener != null) {
                            interactionListener.onAdOpened();
                        }
                    }
                });
                if (loadListener != null) {
                    loadListener.onAdLoaded(ad);
                }
            }
        }).build();
        loader.loadAd(adRequest);
    }

    /**
     * Has a side effect: when no ad is held, it starts a load and returns false. For example,
     * first call false, later calls true once onAdLoaded has run.
     */
    public boolean isReady() {
        if (this.splashAd != null) {
            return true;
        } else {
            this.loadAd();
            return false;
        }
    }

    /**
     * An empty key, or one equal to a decoded string, leaves every field unchanged. Otherwise this
     * object is handed to AnalyticsManager as its SdkInitListener when the SDK is not yet
     * initialized.
     */
    public void init(String appKey, String slotId, boolean autoReload) {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))) {
            // Recorded from the application flags and not read again in this class.
            this.debuggable = this.isDebuggable(AppContextHolder.getContext());
            this.setAppKey(appKey);
            this.setSlotId(slotId);
            this.setAutoReload(autoReload);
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

    /**
     * Set this before loadAd if the first result must not be missed.
     */
    public void setLoadListener(AdLoadListener<SplashAd> listener) {
        this.loadListener = listener;
    }

    public void setInteractionListener(SplashAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    private void trackEvent(String eventTag, String eventId) {
    }

    /**
     * On failure isStarted stays false, so every later loadAd and isReady call does nothing.
     */
    @Override
    public void onInitFailed(int code, String message) {
    }
}
