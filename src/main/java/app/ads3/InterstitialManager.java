/*
 * Manages one interstitial ad slot on the Bigo SDK. The constructors and init store the app and
 * slot IDs, then either start SDK setup through AnalyticsManager, which later calls onInitSuccess,
 * or mark the manager started at once. loadAd sends a request only when the manager is started,
 * the slot is set, no request is in flight, a network is connected and no ad is on screen. The
 * loaded ad is kept in loadedAd until an impression or error clears it. The isLoading and shown
 * flags are shared by the load callbacks, the interaction callbacks and the main-thread timeout,
 * and each event is forwarded to the optional listener.
 */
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

import androidx.annotation.NonNull;

import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.sdk.ads.AdState;

import adsdk.AnalyticsManager;
import adsdk.SdkInitListener;

import app.AppContextHolder;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

import decoder.StringDecoder;

public class InterstitialManager implements SdkInitListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAd loadedAd;        // 广告对象
    /**
     * Set just before a request is sent. It is cleared by a load success or load error through
     * cancelTimeout, by a close or interaction error, or by resetLoadState 8 seconds after the
     * request, so a lost callback cannot block loading for good.
     */
    private boolean isLoading = false;      // 广告请求标识
    private boolean started = false;        // 广告SDK Ready标识
    private boolean disabled = false;       // 广告开关标识

    /**
     * True from an ad's impression until its close or interaction error; while it is true, loadAd
     * sends no request, so no new ad is fetched while one is on screen.
     */
    private boolean shown = false; //显示标识

    private static String adTag = StringDecoder.decode(new byte[]{}, "");

    private String appId = null;
    private String slotId = null;
    private RewardAdListener<InterstitialAd> listener = null;

    /**
     * Posted on the main handler 8 seconds after each request; it only clears isLoading and does
     * not discard an ad that arrives later.
     */
    private Runnable resetLoadState = new Runnable() {
        @Override
        public void run() {
            isLoading = false;
        }
    };

    /**
     * Posted through AdState's handler after a code-1000 load error; it re-enters loadAd, so every
     * gate there applies again.
     */
    private Runnable retryLoad = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    /**
     * Counts code-1000 load errors in a row and goes back to zero on a successful load. With
     * maxRetries at 3, the first and second errors (count 1 and 2) schedule a retry and the third
     * (count 3) does not, so at most two delayed retries follow the first failure.
     */
    private int retryCount = 0;
    private final int maxRetries = 3;

    /**
     * Does not request an ad during construction even when the SDK is already initialized; if
     * setup has to run first, onInitSuccess still loads once it finishes.
     */
    public InterstitialManager(String appId, String slotId){
        init(appId, slotId);
    }

    /**
     * needLoad only matters when the SDK is already initialized; otherwise loading waits for
     * onInitSuccess, which loads whatever this flag is.
     */
    public InterstitialManager(String appId, String slotId, boolean needLoad){
        initAndLoad(appId, slotId, needLoad);
    }

    private void trackEvent(String tag, String adSource) {
    }


    /**
     * 检查网络连接状态.
     *
     * @param context 上下文
     * @return true 网络已连接，false 网络连接不可用
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(final Context context) {
        // Any exception from the service lookups is caught and printed, and the method then
        // reports no network.
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    return false;
                }

                // An active network that reports itself unavailable ends the check before any
                // network is scanned.
                if (!activeNetwork.isAvailable()) {
                    return false;
                }

                // From API 21 on, every network is scanned and the first one that is not a VPN and
                // is CONNECTED gives true, so a device whose only connected network is a VPN
                // reports false. On older versions, any connected entry counts, VPNs included.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0以上
                    Network[] networks = connectivity.getAllNetworks();
                    for (Network network : networks) {
                        NetworkInfo netInfo = connectivity.getNetworkInfo(network);
                        if (netInfo != null
                                && netInfo.getType() != ConnectivityManager.TYPE_VPN
                                && netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                } else {
                    NetworkInfo[] info = connectivity.getAllNetworkInfo();
                    if (info == null) {
                        return false;
                    }
                    for (NetworkInfo networkInfo : info) {
                        if (networkInfo.isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //取消广告加载超时监听
    private void cancelTimeout() {
        // Clears isLoading and removes the pending resetLoadState so that a timeout left over from
        // this request cannot fire later.
        try {
            isLoading = false;
            mainHandler.removeCallbacks(resetLoadState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same two steps as cancelTimeout.
     */
    private void clearLoadingFlag() {
        try {
            isLoading = false;
            mainHandler.removeCallbacks(resetLoadState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    private void sendEventLog(String category, String action, String placementId, String source, String format,
                              double value, String label, String extra, String result, String unitId){
        // Passes all ten arguments unchanged; the interaction callbacks supply slotId as both
        // placement and unit ID, with a value of 0.
        EventLog.logAdEvent(category, action, placementId, source, format, value,
                label, extra, result, unitId);
    }

    // 检查是否在调试模式
    private boolean isDebuggable(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // The FLAG_DEBUGGABLE bit is set in the application flags for debuggable builds.
        return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Same as initAndLoad with needLoad false.
     */
    public void init(String appId, String slotId) {
        //初始化SDK
        initAndLoad(appId, slotId, false);
    }

    public void initAndLoad(String appId, String slotId, boolean needLoad){
        // A blank app ID, or one equal to the string from StringDecoder, returns before any ID is
        // stored, so started stays false and every later loadAd returns at once.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }

        setAppId(appId);
        setSlotId(slotId);
        // When the SDK is not initialized yet, this object is handed to AnalyticsManager as its
        // SdkInitListener and started is set later in onInitSuccess; needLoad is not kept for that
        // path.
        if (!BigoAdSdk.isInitialized()){
            AnalyticsManager.getInstance().init(appId, this);
        } else {
            started = true;

            if (needLoad){
                loadAd();
            }
        }
    }

    /**
     * Calls loadAd even when the manager was built with needLoad false, so an ad is requested as
     * soon as setup finishes.
     */
    @Override
    public void onInitSuccess() {
        //广告启动Ready标识
        started = true;
        //广告请求方法
        loadAd();
    }

    @Override
    public void onInitFailed(int code, String message) {
        //do nothing
    }

    //广告请求方法
    public void loadAd() {
        //如果广告未初始化，直接return
        if (!started) {
            return;
        }

        //如果slotId为空或无，直接return
        if (TextUtils.isEmpty(slotId) || TextUtils.equals(slotId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        //如果广告加载中，直接return
        if (isLoading) {
            return;
        }

        // 当网络不可用时不请求广告
        if (!isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }

        if (shown){
            return;
        }

        // Set before the request so that a second call arriving before any callback is turned away
        // by the isLoading check above.
        isLoading = true;

        final InterstitialAdRequest adRequest = new InterstitialAdRequest.Builder()
                .withSlotId(slotId)
                .build();

        String key = StringDecoder.decode(new byte[]{}, "") + slotId;

        //AdLoader && AdListener
        final InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        StringDecoder.decode(new byte[]{}, "");
                        // A successful load ends the run of code-1000 errors.
                        retryCount = 0;
                        loadedAd = ad;
                        // Clears isLoading and the pending timeout, so a later loadAd may request
                        // again. No check blocks that while an ad is held, and a new result
                        // replaces the held one.
                        cancelTimeout();
                        // Interaction callbacks are attached to each loaded ad, so every ad
                        // reports its own click, close, error and impression.
                        loadedAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                //点击量日志打点
                                sendEventLog(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""),
                                        slotId, StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""),
                                        0, "", "",
                                        StringDecoder.decode(new byte[]{}, ""), slotId);

                                trackEvent(adTag,StringDecoder.decode(new byte[]{},""));

                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                trackEvent(adTag, StringDecoder.decode(new byte[]{},""));
                                //统计广告关闭
                                sendEventLog(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""),
                                        slotId, StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""),
                                        0, "", "",
                                        StringDecoder.decode(new byte[]{}, ""), slotId);

                                // Clearing shown here lets the next loadAd go ahead; nothing
                                // reloads automatically, so the next ad comes from a call to
                                // loadAd or isAdReady.
                                shown = false;

                                cancelTimeout();

                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdError(@NonNull AdError e) {
                                cancelTimeout();
                                shown = false;
                                String msg = StringDecoder.decode(new byte[]{}, "") +
                                        e.getCode() + StringDecoder.decode(new byte[]{}, "") + e.getMessage();
                                // Drops the failed ad so that showAd and isAdReady no longer treat
                                // it as ready.
                                loadedAd = null;

                                if (listener != null) {
                                    listener.onAdError(e);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // 展示后清除广告对象，避免重复展示
                                loadedAd = null;

                                shown = true;

                                trackEvent(adTag, StringDecoder.decode(new byte[]{},""));

                                //统计广告展示
                                sendEventLog(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""),
                                        slotId, StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""),
                                        0, "", "",
                                        StringDecoder.decode(new byte[]{}, ""), slotId);

                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                trackEvent(adTag, StringDecoder.decode(new byte[]{},""));
                            }
                        });
                        //如果设置有监听，则广告加载成功时回调监听方法
                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onError(@NonNull AdError e) {
                        String msg = StringDecoder.decode(new byte[]{}, "") +
                                e.getCode() + StringDecoder.decode(new byte[]{}, "") + e.getMessage();

                        // A failed load also discards any earlier ad still held, because loadAd
                        // does not check loadedAd before requesting.
                        loadedAd = null;

                        cancelTimeout();

                        //错误码1000时延迟重试
                        if (e.getCode() == 1000) {
                            retryCount++;
                            if (retryCount < maxRetries) {
                                // The retry is posted on AdState's handler rather than
                                // mainHandler, so cancelTimeout does not remove it. Because
                                // isLoading was already cleared above, the retry 2000 ms later
                                // passes that gate.
                                AdState.getHandler().postDelayed(retryLoad, 2000);
                            }
                        }

                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }).build();

        loader.loadAd(adRequest);

        //广告加载超时回调
        mainHandler.postDelayed(resetLoadState, 1000 * 8);
    }

    public void showAd(){
        //调用loadedAd如果不为空，就show出来
        if(loadedAd != null){
            // Does nothing when no ad is held; loadedAd stays set until the impression callback
            // clears it.
            loadedAd.show();
        }
    }

    public boolean isAdReady() {
        //如果插屏广告对象不为空，直接return true
        boolean ready = loadedAd != null;

        // A false result also calls loadAd, whose checks may skip the request, so polling this
        // method requests a new ad once those checks allow it.
        if (!ready) {
            loadAd();
        }
        //没有可展示的广告时return false
        return ready;
    }

    public void setListener(RewardAdListener<InterstitialAd> listener){
        // The listener is read each time a callback fires, so replacing it or setting it to null
        // also affects ads already loading or loaded.
        this.listener = listener;
    }

}
