/*
 * Fetches the Play install referrer through one shared instance, then reports it, logs it, stores
 * it and passes it to a listener. startConnection opens an InstallReferrerClient and hands the
 * manager and context to a ReferrerConnectionListener. That listener reads the referrer and calls
 * handleReferrer, which sends selected query parameters as a tracked event, logs the raw string,
 * saves it through AppHelper and then notifies the ReferrerListener. The static flag, counter and
 * handler are shared with the listener and ReferrerRetryTask to control reconnection.
 * getSavedReferrer and logSavedReferrer read the stored copy later.
 */
package app.referrer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.sdk.ads.AdState;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util3.AppHelper;
import app.util3.EventTracker;

import strings.StringDecoder;

/**
 * Helper class for getting the install referrer, saving it and reporting it
 */
public class InstallReferrerManager {
    public static final String tag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Set by the connection listener after a referrer is handled; retryCount counts disconnections
     * across all connection attempts in the process.
     */
    static boolean referrerHandled = false;
    static int retryCount = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that initialises this class, so the
     * class must first be touched on a thread with a Looper, such as the main thread.
     */
    static final Handler retryHandler = new Handler();
    /**
     * Replaced by each startConnection call and ended by the connection listener.
     */
    InstallReferrerClient referrerClient;
    private ReferrerListener listener;
    /**
     * The single pending delayed retry; it is created lazily by the listener and set back to null
     * when retrying stops.
     */
    Runnable retryRunnable = null;

    public static InstallReferrerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Failures while reporting are caught so that logging, saving and the listener callback still
     * run; the save step itself is not wrapped.
     */
    final void handleReferrer(Context context, String referrer) {
        try {
            reportReferrer(context, referrer);
        } catch (Exception e) {
            // ignore any error here
            e.printStackTrace();
        }

        logReferrer(referrer);
        AppHelper.saveString(
                context,
                StringDecoder.decode(new byte[]{}, ""), referrer
        );

        if (this.listener != null)
            this.listener.onReferrer(referrer);
    }

    private void copyQueryParam(Uri uri, String name, Map<String, String> out) {
        String val = uri.getQueryParameter(name);
        // Missing or empty values are skipped, so the map holds only keys that are actually
        // present.
        if (TextUtils.isEmpty(val)) return;

        out.put(name, val);
    }

    private void logReferrer(String referrer) {
        try {
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), referrer, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportReferrer(Context context, String referrer) {
        // parse the referrer as the query of a uri to read its parameters
        String url = StringDecoder.decode(new byte[]{}, "") + context.getPackageName() +
                StringDecoder.decode(new byte[]{}, "") + referrer;
        // Uri.parse is lenient and does not throw, so a malformed referrer only results in missing
        // parameters.
        Uri uri = Uri.parse(url);
        List<String> queryKeys = Arrays.asList(new String[]{
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        });

        // LinkedHashMap keeps the key order of the list above in the reported event.
        Map<String, String> params = new LinkedHashMap<>();
        for (String key : queryKeys) {
            copyQueryParam(uri, key, params);
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String msg = StringDecoder.decode(new byte[]{}, "")
                    + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue();
        }

        // The event is sent even when none of the keys were found and params is empty.
        EventTracker.logEventWithParams(
                context,
                StringDecoder.decode(new byte[]{}, ""),
                params
        );
    }

    public void logSavedReferrer() {
        String referrer = getSavedReferrer();
        // Nothing is logged when no referrer has been saved yet.
        if (!TextUtils.isEmpty(referrer))
            this.logReferrer(referrer);
    }

    public String getSavedReferrer() {
        // Uses the context held by AdState, so this method can be called without passing a
        // Context.
        Context context = AdState.getContext();
        return AppHelper.getString(
                context,
                StringDecoder.decode(new byte[]{}, ""), ""
        );
    }

    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    public void startConnection(Context context) {
        // A restricted context gets no client, so no callbacks or retries follow.
        if (context.isRestricted()) {
            return;
        }

        // The application context is used so that no Activity is held. Each call builds a new
        // client and overwrites the previous reference.
        this.referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        this.referrerClient.startConnection(new ReferrerConnectionListener(this, context));
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, so concurrent callers
     * all receive the same instance.
     */
    private static class SingletonHolder {
        private static final InstallReferrerManager INSTANCE = new InstallReferrerManager();
    }

    private InstallReferrerManager() {
    }

}
