/*
 * Batches log events and uploads them to the server whose address is stored in Prefs. Producers
 * call enqueue, which appends to the shared pending list and can ask the worker thread to flush; a
 * 60-second timer on the app handler and the lifecycle calls ask too. Before any upload, the
 * reporter performs a one-time handshake in sendBatch, which returns a starting sequence marker
 * and sets configured. Each flush then drains pending under lock, numbers new events above the
 * marker and posts them synchronously. It puts events back at the front of the queue if the post
 * fails or the server asks for a resend.
 */
package com.britelix.inmobi.common.log;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import transport.Network;
import transport.Storage;
import decoder.StringDecoder;
import event.EventData;

public class LogReporter implements ReportController {

    private static String logTag= StringDecoder.decode(new byte[]{},"");
    /**
     * Guarded by synchronizing on the list itself, because enqueue runs on caller threads while
     * the worker drains it. Retried events go back at index 0 so that older events are sent first.
     */
    private final List<LogEvent> pending = new LinkedList<>();
    private HandlerThread workerThread;
    private Handler handler;
    /**
     * When false, flushEvents returns without draining, so events keep piling up in pending until
     * setEnabled(true).
     */
    private boolean enabled = true;
    private final Map<String, List<LogEvent>> eventsByKey = new HashMap<>();
    private int eventCount = 0;
    private final Object lock = new Object();
    /**
     * Turns true only after a handshake reply with error code 0. requestInFlight, below, stops a
     * second handshake from starting while one is pending.
     */
    private boolean configured = false;
    private boolean requestInFlight = false;
    /**
     * Runs on the app handler: it posts a flush to the worker and re-arms itself, giving a flush
     * roughly every 60 seconds for as long as the reporter lives.
     */
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            requestFlush();
            rescheduleFlush();
        }
    };
    private boolean debuggable = false;
    long counter = 0;
    int retryCount = 0;
    /**
     * Timestamp sent with each batch. postEvents keeps it strictly increasing even if the clock
     * stands still or goes back.
     */
    private long lastTimestamp = System.currentTimeMillis();
    /**
     * Highest sequence number known to be used. It is raised by handshake replies, by numbering in
     * postEvents and by server acks, and never lowered.
     */
    private long serverMarker = 0;
    private final Context context;

    /**
     * Builds the worker and arms the periodic flush. If Prefs already holds a session (start time
     * of at least 0 and a non-empty id), it starts the handshake right away instead of waiting for
     * the first flush.
     */
    LogReporter() {
        context = AppContext.getContext();
        debuggable = AppInfo.isDebuggable(context);
        startWorker();
        rescheduleFlush();
        long start = LogIdentity.getSessionStart();
        String id = LogIdentity.getSessionId();
        if (start >= 0 && !TextUtils.isEmpty(id)) {
            sendBatch();
        }
    }

    public void postMessage(int what) {
        // Removing queued copies first coalesces bursts: ten requestFlush calls before the worker
        // wakes still run flushEvents only once.
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    private long getServerMarker() {
        return serverMarker;
    }

    @Override
    public void resetFlushCounter() {
        // Clears this reporter's own retryCount field, which is separate from each event's attempt
        // count, then queues a flush.
        retryCount = 0;
        requestFlush();
    }

    @Override
    public void flushNow() {
        requestFlush();
    }

    @Override
    public void enqueue(String payload, EventData data, boolean instant) {
        // Timer and lifecycle flushes do not reset this count, so only enqueue itself brings it
        // back to 0.
        eventCount++;
        synchronized (pending) {
            pending.add(new LogEvent(payload, data));
        }

        Logger.log(logTag, StringDecoder.decode(new byte[]{},"") + payload);

        // Example: nine ordinary calls only queue. The tenth call, or any call with instant true,
        // resets the count and wakes the worker.
        if (eventCount >= 10 || instant) {
            eventCount = 0;
            requestFlush();
        }
    }

    @Override
    public void flushOnResume() {
        requestFlush();
    }

    /**
     * Does nothing: queued events stay in memory and the scheduled flushes keep running.
     */
    @Override
    public void onStop() {
    }

    private void cancelScheduledFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        } catch (Exception e) {
        }
    }

    /**
     * Removing before posting keeps at most one pending copy of flushTask. Handler exceptions are
     * swallowed, so scheduling problems never reach callers.
     */
    private void rescheduleFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(flushTask, 60000L);
        } catch (Exception e) {
        }
    }

    private void startWorker() {
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{},""));
        workerThread.start();
        // Only message 1 does anything. It runs flushEvents on this background thread, which is
        // why postEvents may block on a synchronous network call.
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {
                    flushEvents();
                }
            }
        };
    }

    private String buildEndpointUrl(String query) {
        return buildUrl(StringDecoder.decode(new byte[]{},""), query);
    }

    private String buildSignedUrl(String query) {
        return buildUrl(StringDecoder.decode(new byte[]{},""), query);
    }

    /**
     * Splits the stored host URI into scheme, host, path and query, merges extraQuery into the
     * query, and rebuilds the URL with endpoint placed after the path. Any exception leaves the
     * result as an empty string.
     */
    private String buildUrl(String endpoint, String extraQuery) {
        String url = "";
        try {
            String host = Prefs.getString(AppContext.getContext(), LogIdentity.HOST, "");
            if (Logger.isDebug()) {
                String str = StringDecoder.decode(new byte[]{},"") + host;
            }

            Uri uri = Uri.parse(host);
            String scheme = uri.getScheme();
            String hostName = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();

            if (!TextUtils.isEmpty(extraQuery)) {
                // An existing query that is non-empty and also differs from a fixed value is
                // extended with extraQuery; otherwise extraQuery replaces it.
                if (!TextUtils.isEmpty(query) && !TextUtils.equals(query, StringDecoder.decode(new byte[]{},""))) {
                    query += StringDecoder.decode(new byte[]{},"") + extraQuery;
                } else {
                    query = extraQuery;
                }
            }

            if (Logger.isDebug()) {
                String str = StringDecoder.decode(new byte[]{},"")
                        + scheme
                        + StringDecoder.decode(new byte[]{},"")
                        + hostName
                        + StringDecoder.decode(new byte[]{},"")
                        + path
                        + StringDecoder.decode(new byte[]{},"")
                        + query;
            }

            // A trailing slash is cut so the endpoint joins cleanly: a path of /api/ becomes /api
            // before the endpoint is appended.
            if (!TextUtils.isEmpty(path) && path.length() > 0 && path.charAt(path.length() - 1) == '/') {
                path = path.substring(0, path.length() - 1);
            }

            url = scheme + StringDecoder.decode(new byte[]{},"") + hostName + path + endpoint + (TextUtils.isEmpty(query) ? "" : StringDecoder.decode(new byte[]{},"") + query);

            if (Logger.isDebug()) {
                String str = StringDecoder.decode(new byte[]{},"")
                        + endpoint
                        + StringDecoder.decode(new byte[]{},"")
                        + url;
            }
        } catch (Exception e) {
        }

        return url;
    }

    public void requestFlush() {
        postMessage(1);
    }

    private void flushEvents() {
        // With no network, no session id, or a start time of 0 or below, nothing is sent, and
        // events stay in pending for a later flush.
        if (!DeviceInfo.isNetworkConnected(context)
                || TextUtils.isEmpty(LogIdentity.getSessionId())
                || LogIdentity.getSessionStart() <= 0) {
            Logger.log(logTag, StringDecoder.decode(new byte[]{},""));
            return;
        }
        // Until the handshake succeeds, a flush only starts the handshake. Its success callback
        // calls requestFlush, which does the actual upload.
        if (!configured) {
            sendBatch();
            return;
        }

        synchronized (lock) {
            if (!enabled) {
                StringDecoder.decode(new byte[]{},"");
                return;
            }

            List<LogEvent> toSend;

            // The whole queue is moved out at once, so events enqueued during the upload wait for
            // the next flush.
            synchronized (pending) {
                if (pending.size() == 0) {
                    return;
                }
                toSend = new LinkedList<>();
                Iterator<LogEvent> iterator = pending.iterator();
                while (iterator.hasNext()) {
                    LogEvent event = iterator.next();
                    toSend.add(event);
                    iterator.remove();
                }
            }

            if (!toSend.isEmpty()) {
                // This copy survives postEvents. On failure, each event is cleared to sequence 0
                // and attempt count 0 and put back ahead of newer events, so the next try
                // renumbers it. Because serverMarker has already advanced, failed events 6, 7 and
                // 8 come back as 9, 10 and 11.
                List<LogEvent> backup = new LinkedList<>(toSend);
                boolean posted = postEvents(toSend);
                if (!posted) {
                    Iterator<LogEvent> iterator = backup.iterator();
                    while (iterator.hasNext()) {
                        LogEvent event = iterator.next();
                        event.setSequence(0);
                        event.setRetryCount(0);
                    }
                    synchronized (pending) {
                        pending.addAll(0, backup);
                    }
                    toSend.clear();
                }
            }
        }
    }

    /**
     * Handshake: sends the session start, session id and current time as a query to the signed
     * endpoint. On error code 0, the reply's marker raises serverMarker, configured becomes true
     * and a flush is queued. Any other code, or a null body, is saved through Storage.
     * requestInFlight is cleared on every outcome the callback sees.
     */
    private void sendBatch() {
        if (configured || requestInFlight) {
            return;
        }
        if (!DeviceInfo.isNetworkConnected(context)) {
            return;
        }
        try {
            String query = StringDecoder.decode(new byte[]{},"")
                    + LogIdentity.getSessionStart()
                    + StringDecoder.decode(new byte[]{},"")
                    + LogIdentity.getSessionId()
                    + StringDecoder.decode(new byte[]{},"")
                    + System.currentTimeMillis();
            String url = buildSignedUrl(query);
            requestInFlight = true;
            Network.postAsync(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    requestInFlight = false;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    requestInFlight = false;
                    try {
                        String body = response.body().string();
                        if (body != null) {
                            JSONObject json = new JSONObject(body);
                            long errno = json.getLong(StringDecoder.decode(new byte[]{},""));
                            if (errno == 0) {
                                long marker = json.getJSONObject(StringDecoder.decode(new byte[]{},"")).getLong(StringDecoder.decode(new byte[]{},""));
                                updateServerMarker(marker);
                                configured = true;
                                requestFlush();
                                StringDecoder.decode(new byte[]{},"");
                                String str = StringDecoder.decode(new byte[]{},"")
                                        + marker;
                            } else {
                                try {
                                    Storage.save(AppContext.getContext(), StringDecoder.decode(new byte[]{},"") + errno);
                                } catch (Exception ignore) {
                                    ignore.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Storage.save(AppContext.getContext(), StringDecoder.decode(new byte[]{},"") + url);
                            } catch (Exception ignore) {
                                ignore.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestInFlight = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requestInFlight = false;
        }
    }

    private void updateServerMarker(long marker) {
        // Only ever raises the marker, so a stale or repeated value from the server cannot cause
        // sequence numbers to be reused.
        if (serverMarker < marker) {
            serverMarker = marker;
        } else {
            StringDecoder.decode(new byte[]{},"");
        }
    }

    /**
     * Numbering: seq starts at serverMarker, and each event with sequence 0 gets the next value.
     * With marker 5 and three new events, they get 6, 7 and 8, lastSequence is 8 and serverMarker
     * becomes 8. Every event's attempt count rises by one on each call, whether or not it was
     * already numbered.
     */
    private boolean postEvents(List<LogEvent> events) {
        long sessionStart = LogIdentity.getSessionStart();
        String version = AppInfo.getVersionName(AppContext.getContext());
        int versionCode = AppInfo.getVersionCode(AppContext.getContext());
        int schema = Prefs.getSchemaVersion();
        JSONArray payloads = new JSONArray();
        JSONObject payload = new JSONObject();
        try {
            Iterator<LogEvent> iterator = events.iterator();
            long seq = getServerMarker();
            long lastSequence = seq;

            while (iterator.hasNext()) {
                LogEvent event = iterator.next();
                event.setRetryCount(event.getRetryCount() + 1);
                if (event.getSequence() == 0) {
                    ++seq;
                    updateServerMarker(seq);
                    event.setSequence(seq);
                }
                lastSequence = event.getSequence();

                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(new byte[]{},""), event.getSequence());
                item.put(StringDecoder.decode(new byte[]{},""), event.getPriority());
                item.put(StringDecoder.decode(new byte[]{},""), event.getPayload());
                item.put(StringDecoder.decode(new byte[]{},""), event.getData().getCode());
                payloads.put(item);
            }

            payload.put(StringDecoder.decode(new byte[]{},""), sessionStart);
            payload.put(StringDecoder.decode(new byte[]{},""), LogIdentity.getSessionId());
            payload.put(StringDecoder.decode(new byte[]{},""), lastSequence);
            payload.put(StringDecoder.decode(new byte[]{},""), schema);
            payload.put(StringDecoder.decode(new byte[]{},""), version);
            payload.put(StringDecoder.decode(new byte[]{},""), versionCode);
            payload.put(StringDecoder.decode(new byte[]{},""), payloads.toString());

            // If the last value was 1000 and the clock reads 1000, 1001 is sent; if the clock has
            // moved to 1500, 1500 is sent.
            ++lastTimestamp;
            long now = System.currentTimeMillis();
            if (lastTimestamp < now) {
                lastTimestamp = now;
            }

            payload.put(StringDecoder.decode(new byte[]{},""), lastTimestamp);
            String str = StringDecoder.decode(new byte[]{},"")
                    + lastSequence
                    + StringDecoder.decode(new byte[]{},"")
                    + lastTimestamp;
            String body = payload.toString();
            if (Logger.isDebug()) {
                Logger.log(logTag, StringDecoder.decode(new byte[]{},"") + body);
            }

            String url = buildEndpointUrl("");
            String response = Network.postSync(url, body);

            if (Logger.isDebug()) {
                Logger.log(logTag, StringDecoder.decode(new byte[]{},"") + response);
            }

            // A null response is treated as failure: the URL is saved through Storage, and false
            // makes flushEvents requeue the whole batch.
            if (response == null) {
                try {
                    Storage.save(AppContext.getContext(), StringDecoder.decode(new byte[]{},"") + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                // An unreadable reply still counts as delivered
                try {
                    JSONObject json = new JSONObject(response);
                    long errno = json.getLong(StringDecoder.decode(new byte[]{},""));
                    // A non-zero error code also makes flushEvents requeue the whole batch. Acks
                    // are applied only on code 0.
                    if (errno != 0) {
                        return false;
                    }
                    JSONObject ack = json.getJSONObject(StringDecoder.decode(new byte[]{},""));
                    applyServerAcks(ack, events);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Reads the new marker, a cursor and a per-event status list. A missing key throws and is
     * caught, and then neither the requeue nor the marker update happens.
     */
    private void applyServerAcks(JSONObject ack, List<LogEvent> inflight) {
        try {
            long marker = ack.getLong(StringDecoder.decode(new byte[]{},""));
            String cursor = ack.getString(StringDecoder.decode(new byte[]{},""));
            JSONArray ids = ack.getJSONArray(StringDecoder.decode(new byte[]{},""));

            List<LogEvent> retryBatch = new LinkedList<>();

            // Each status of -1 is matched against the in-flight events by sequence, scanning the
            // whole in-flight list for every entry in the status list.
            if (ids != null && ids.length() > 0 && inflight != null && inflight.size() > 0) {
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject item = ids.getJSONObject(i);
                    long seq = item.getLong(StringDecoder.decode(new byte[]{},""));
                    int status = item.getInt(StringDecoder.decode(new byte[]{},""));
                    // Events marked -1 are queued again, but only after their first attempt
                    if (status == -1) {
                        String log = StringDecoder.decode(new byte[]{},"")
                                + seq;
                        Iterator<LogEvent> iterator = inflight.iterator();
                        while (iterator.hasNext()) {
                            LogEvent event = iterator.next();
                            if (event.getSequence() == seq) {
                                String sub = StringDecoder.decode(new byte[]{},"")
                                        + seq
                                        + StringDecoder.decode(new byte[]{},"")
                                        + event.getRetryCount();
                                // Requeued events are reset to sequence 0 so the next postEvents
                                // numbers them afresh. No flush is requested here, so they wait in
                                // pending until a later flush.
                                if (event.getRetryCount() == 1) {
                                    event.setSequence(0);
                                    event.setRetryCount(0);
                                    retryBatch.add(event);
                                }
                            }
                        }
                    }
                }
            }

            updateServerMarker(marker);

            if (!retryBatch.isEmpty()) {
                synchronized (pending) {
                    pending.addAll(0, retryBatch);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops numbered events whose sequence is at most now; unnumbered events (sequence 0) and
     * those above now stay. With now at 8, sequences 0 and 9 remain while 5 and 8 are removed.
     */
    private void removeExpired(List<LogEvent> events, int now) {
        Iterator<LogEvent> iterator = events.iterator();
        while (iterator.hasNext()) {
            LogEvent event = iterator.next();
            if (event.getSequence() == 0 || now < event.getSequence()) {
                continue;
            }
            String log = StringDecoder.decode(new byte[]{},"")
                    + event.getSequence();
            iterator.remove();
        }
    }

    /**
     * Applies removeExpired to each group and removes any group left empty. A null map is ignored.
     */
    private void pruneExpired(Map<Long, List<LogEvent>> groups, int now) {
        if (groups == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<LogEvent>>> iterator = groups.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<LogEvent>> entry = iterator.next();
            List<LogEvent> list = entry.getValue();
            removeExpired(list, now);
            if (list.isEmpty()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void scheduleFlush() {
        rescheduleFlush();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            requestFlush();
        }
    }
}
