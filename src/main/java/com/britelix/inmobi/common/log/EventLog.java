/*
 * Queues the app's analytics events for the log reporter. init runs once: it stores the host,
 * makes a device id if none is stored and creates the reporter. start opens a session and asks the
 * reporter to flush. Each logging call turns its arguments into a params object for send, which
 * adds the name and time. Calls made before init are dropped without error.
 */
package com.britelix.inmobi.common.log;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import event.EventData;

// The front of the event log: keeps the log's identity (device, session, server) and hands each event
// to the LogReporter as a JSON payload with the kind of the event.
public class EventLog {

    /**
     * These are the kind codes carried in EventData. The plain logging calls use EVENT, logAdEvent
     * uses AD_EVENT, setUserProperty uses USER_PROPERTY and report uses REPORT.
     */
    static final int EVENT = 1;
    static final int AD_EVENT = 2;
    static final int USER_PROPERTY = 3;
    static final int REPORT = 4;

    /**
     * This stays null until init, and while it is null send drops every event.
     */
    private static ReportController reporter;

    public static void init(Application app) {
        init(app, ReportConfig.baseUrl);
    }

    // host: the log server's address.
    public static synchronized void init(Application app, String host) {
        // Later calls are ignored, so the first host given stays in the preferences.
        if (reporter != null) {
            return;
        }
        // The context holder is set only if nothing has set it yet.
        if (AppContext.getContext() == null) {
            AppContext.init(app);
        }
        Prefs.setString(app, LogIdentity.HOST, host);
        // A stored device id is kept across launches, and a random UUID is made only when none is
        // stored.
        if (TextUtils.isEmpty(LogIdentity.getDeviceId())) {
            Prefs.setString(app, LogIdentity.DEVICE_ID, UUID.randomUUID().toString());
        }
        reporter = new LogReporter();
    }

    // Opens a new session of the log.
    public static void start(Context context) {
        // Each start writes a fresh session id and start time over those of the previous session.
        Prefs.setString(context, LogIdentity.SESSION_ID, UUID.randomUUID().toString());
        Prefs.setLong(context, LogIdentity.SESSION_START, System.currentTimeMillis());
        if (reporter != null) {
            // Before init nothing is flushed, but the session is still recorded.
            reporter.flushOnResume();
        }
    }

    private static void send(int code, String name, JSONObject params, boolean instant) {
        if (reporter == null) {
            return;
        }
        try {
            // The payload has the event name, its params and the current time in milliseconds. The
            // reporter gets its JSON text, the kind and the instant flag.
            JSONObject payload = new JSONObject();
            payload.put("name", name);
            payload.put("params", params);
            payload.put("time", System.currentTimeMillis());
            reporter.enqueue(payload.toString(), new EventData(code), instant);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one value as {"value": ...}. With org.json, a null value leaves the object empty.
     */
    private static JSONObject value(Object value) {
        JSONObject params = new JSONObject();
        try {
            params.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void logEvent(String name, int value, boolean instant) {
        send(EVENT, name, value(value), instant);
    }

    public static void logEvent(String name, String value, boolean instant) {
        send(EVENT, name, value(value), instant);
    }

    public static void logEvent(String name, JSONObject params) {
        send(EVENT, name, params, false);
    }

    public static void logJsonEvent(String name, JSONObject params, boolean instant) {
        send(EVENT, name, params, instant);
    }

    public static void logMapEvent(String name, Map<String, Object> params) {
        // The map's entries become the params object.
        send(EVENT, name, new JSONObject(params), false);
    }

    public static void logCustomEvent(String name, JSONObject params) {
        send(EVENT, name, params, false);
    }

    public static void track(String name, JSONObject params) {
        send(EVENT, name, params, false);
    }

    public static void report(String name, JSONObject params) {
        // Reports always go out as instant.
        send(REPORT, name, params, true);
    }

    public static void setUserProperty(String name, String value, boolean instant) {
        send(USER_PROPERTY, name, value(value), instant);
    }

    public static void logAdEvent(String source, String main, String sub, String tag, String type, double revenue,
                                  String currency, String placement, String sdk, String adId) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", source).put("main", main).put("sub", sub).put("tag", tag).put("type", type)
                    .put("revenue", revenue).put("currency", currency).put("placement", placement)
                    .put("sdk", sdk).put("adId", adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ad source doubles as the event name, and ad events are never instant.
        send(AD_EVENT, source, params, false);
    }

    // The value a promoted link's placeholders take: the log's device id.
    public static String getUrlReplacement() {
        // Reads the device id that init stored. It is empty if init has not run on this install.
        return LogIdentity.getDeviceId();
    }
}
