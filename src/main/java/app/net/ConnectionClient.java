/*
 * Client for a packet-based socket protocol: bytes go out through the AdSocketManager singleton
 * and come back through onMessage. connect sends a type-1 handshake. The type-1 reply sets
 * heartbeat timing, route aliases and cipher keys, is acknowledged with a type-2 packet, marks the
 * client connected and notifies the ConfigListener. sendRequest numbers each request, sends it as
 * a type-4 packet and keeps its callback and route name under that number until the type-4 reply
 * arrives; PUSH replies are also routed by name to callbacks from registerCallback. Type-3 packets
 * are heartbeats and type 5 reports a close.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.session.AdSocketManager;
import app.crypto.MessageCipher;
import app.net.listener.CloseListener;
import app.net.listener.ErrorListener;
import app.net.listener.HandshakeInfo;
import app.net.listener.HeartbeatListener;
import app.net.listener.MessageCallback;
import app.net.listener.ResponseCallback;
import app.protocol.MessageCodec;
import app.protocol.PacketCodec;
import app.util.StringDecoder;

public class ConnectionClient {
    private JSONObject config;
    /**
     * The main-looper handler drives the repeating heartbeat; reset removes its pending run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first connect; applyConfig passes keys to it only if it already exists.
     */
    private MessageCipher cipher = null;
    /**
     * A server-supplied map from route name to alias, and its inverse built in applyConfig.
     * buildRequest sends aliases and decodePayload maps them back to names.
     */
    private JSONObject serverAliases;
    private JSONObject reverseAliases;
    private boolean connected;
    /**
     * Pre-incremented for each request, so the first tag is 1; buildRequest treats tag 0 as a
     * notification.
     */
    private int requestCounter = 0;
    private boolean debugEnabled = false;
    private JSONObject decryptKeys;
    private JSONObject encryptKeys;
    /**
     * Keyed by request tag and filled in sendRequest; handleResponse removes the entry together
     * with the matching pendingNames entry.
     */
    private Map<Integer, ResponseCallback> pendingCallbacks = new HashMap<>();
    /**
     * Keyed by plain route name: re-registering replaces the entry, and reset empties the map.
     */
    private Map<String, ResponseCallback> callbacksByName = new HashMap<>();
    private MessageCallback stringCallback;
    private ErrorListener errorListener;
    private HeartbeatListener heartbeatListener;
    private CloseListener closeListener;
    /**
     * Set by reset and never cleared in this class; once it is set, handleLogin no longer calls
     * the ConfigListener.
     */
    private boolean closed;
    private int protocolVersion;
    private ConfigListener listener;
    /**
     * Holds the route name decodeMessage restores on a reply, which decodePayload needs to choose
     * decryption.
     */
    private Map<Integer, String> pendingNames = new HashMap<>();
    public static final String tagPrefix = StringDecoder.decode(new byte[]{}, "");
    public static final String sdkName = StringDecoder.decode(new byte[]{}, "");
    public static String statusKey = "";
    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Interval in milliseconds, where 0 disables heartbeats. timeout is added to the current time
     * to refresh nextHeartbeatTime.
     */
    private long heartbeatInterval = 0;
    private long timeout = 0;
    /**
     * Re-enters scheduleHeartbeat, which posts this same runnable again; that repetition forms the
     * heartbeat loop.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            ConnectionClient.this.scheduleHeartbeat();
        }
    };
    private long nextHeartbeatTime = 0;

    static {
        ConnectionClient.statusKey = StringDecoder.decode(new byte[]{}, "");
    }

    public ConnectionClient() {
    }

    /**
     * Sends an empty type-3 packet and posts itself again heartbeatInterval ms later.
     * removeCallbacks first keeps at most one pending run when applyHeartbeatSettings calls this
     * during an active loop. If encoding or sending throws, the exception is swallowed before the
     * repost, so the loop stops. An interval of 0 also ends it.
     */
    private void scheduleHeartbeat() {
        if (0 == heartbeatInterval) {
            return;
        }
        try {
            StringDecoder.decode(new byte[]{}, "");
            StringDecoder.decode(new byte[]{}, "");
            byte[] heartData = PacketCodec.encode(3, null);
            sendBytes(heartData);
            handler.removeCallbacks(heartbeatRunnable);
            handler.postDelayed(heartbeatRunnable, heartbeatInterval);
        } catch (Exception ignored) {
        }
    }


    /**
     * Works only while heartbeats are enabled. It moves nextHeartbeatTime forward by timeout, then
     * passes the packet body as text to the HeartbeatListener. A failure there is printed, not
     * rethrown.
     */
    private void handlePong(PacketCodec.Packet message) throws InterruptedException {
        if(0 == heartbeatInterval){
            // heartbeat is disabled
            return;
        }

        nextHeartbeatTime = new Date().getTime() + timeout;

        try {
            String data = PacketCodec.toText(message.getBody());
            StringDecoder.decode(new byte[]{}, "");
            StringDecoder.decode(new byte[]{}, "");
            HeartbeatListener listener = heartbeatListener;
            if(listener != null){
                listener.onHeartbeat(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Hands a push to the callback registered under its route name. A missing callback is only
     * logged, and an empty route is logged as an error.
     */
    private void dispatchByName(MessageCodec.Message reply) {
        String name = reply.getRoute();
        if (!TextUtils.isEmpty(name)) {
            ResponseCallback callback = callbacksByName.get(name);
            if (callback != null) {
                callback.onResponse(reply);
            } else {
                log(StringDecoder.decode(new byte[]{}, ""));
            }
        } else {
            Log.e(this.logTag,
                StringDecoder.decode(new byte[]{}, "")
            );
        }
    }

    public void registerCallback(String name, ResponseCallback callback) {
        // pushes are looked up by the route's name, which decodePayload has already turned back from its alias
        callbacksByName.put(name, callback);
    }

    public void setDebug(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * Reads a nested object from the handshake; inside it, an alias map and a config object are
     * each optional. A handshake without that nested object leaves every earlier setting
     * unchanged.
     */
    private void applyConfig(JSONObject data) throws JSONException {
        if (data != null && !data.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            JSONObject custom = data.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (!custom.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                serverAliases = custom.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                log(StringDecoder.decode(new byte[]{}, "") + serverAliases.toString());
                // reverse lookup: alias -> original name
                reverseAliases = new JSONObject();
                Iterator<String> it = serverAliases.keys();

                while(it.hasNext()) {
                    String key = it.next();
                    String value = serverAliases.get(key).toString();
                    reverseAliases.put(value, key);
                }
            }

            if (!custom.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                log(StringDecoder.decode(new byte[]{}, ""));
                config = custom.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                // A missing version or key object becomes 0 or null. Null keys switch off
                // encryption in buildRequest and decryption in decodePayload, since both check the
                // key object before using the cipher.
                protocolVersion = config.has(StringDecoder.decode(new byte[]{}, ""))
                        ? config.getInt(StringDecoder.decode(new byte[]{}, "")) : 0;
                decryptKeys = config.has(StringDecoder.decode(new byte[]{}, ""))
                        ? config.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;
                encryptKeys = config.has(StringDecoder.decode(new byte[]{}, ""))
                        ? config.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;
                log(StringDecoder.decode(new byte[]{}, "") + protocolVersion);
                log(StringDecoder.decode(new byte[]{}, "") + decryptKeys);
                log(StringDecoder.decode(new byte[]{}, "") + encryptKeys);
                // Keys reach the cipher only if connect created it earlier.
                MessageCipher cipher = this.cipher;
                if (cipher != null) {
                     cipher.setKeys(encryptKeys, decryptKeys);
                }
            }
        } else {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
        }

    }

    /**
     * Decodes the body, completes the callback stored under the reply's id, then drops both
     * pending entries for that id. A missing callback is logged only for non-push replies. Push
     * replies also go to dispatchByName, so a push whose id matches a pending request reaches both
     * callbacks. If a callback throws, the entries stay.
     */
    private void handleResponse(PacketCodec.Packet message) throws Exception {
        MessageCodec.Message reply = decodeMessage(message.getBody());
        String typeInfo = StringDecoder.decode(new byte[]{}, "") + reply.getInfo();
        log(StringDecoder.decode(new byte[]{}, "") + reply.getContent());
        int tag = reply.getId();
        int type = reply.getType();
        ResponseCallback callback = pendingCallbacks.get(tag);
        if (callback != null) {
            callback.onResponse(reply);
        } else if (type != MessageCodec.PUSH) {
            log(StringDecoder.decode(new byte[]{}, ""));
        }

        pendingCallbacks.remove(tag);
        pendingNames.remove(tag);
        if (type == MessageCodec.PUSH) {
            dispatchByName(reply);
        }

    }

    /**
     * Ignores the packet body and only notifies the CloseListener; connected stays unchanged until
     * markDisconnected.
     */
    private void handleDisconnect(PacketCodec.Packet message) {
        System.out.println(StringDecoder.decode(new byte[]{}, ""));
        CloseListener listener = closeListener;
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Parses the reply as JSON and reads the status under statusKey. A missing status or a status
     * of 500 or 501 stops here: no acknowledgement is sent and connected is untouched. Any other
     * code applies the settings, sends the type-2 acknowledgement and sets connected. It then
     * notifies the ConfigListener unless reset has run.
     */
    private void handleLogin(PacketCodec.Packet message) throws JSONException, InterruptedException {
        StringDecoder.decode(new byte[]{}, "");
        String data = PacketCodec.toText(message.getBody());
        JSONObject payload = new JSONObject(data);
        log(StringDecoder.decode(new byte[]{}, "") + data);
        String key = statusKey;
        if (payload.isNull(key)) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
        } else {
            int status = payload.getInt(key);
            if (501 == status) {
                StringDecoder.decode(new byte[]{}, "");
            } else if (500 == status) {
                StringDecoder.decode(new byte[]{}, "");
            } else {
                applyHeartbeatSettings(payload);
                byte[] msg = PacketCodec.encode(2, null);
                sendBytes(msg);
                connected = true;
                ConfigListener configListener = listener;
                if (configListener != null && !closed) {
                    configListener.onConfigured(this, payload);
                }
            }

        }
    }

    /**
     * Without a heartbeat object, interval and timeout both default to 15000 ms. A heartbeat
     * object lacking the interval field disables heartbeats. Otherwise the value is taken as
     * seconds: 10 gives a 10000 ms interval and a 20000 ms timeout. Config is applied before the
     * first heartbeat is sent.
     */
    private void applyHeartbeatSettings(JSONObject payload) throws JSONException {
        if (!payload.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            JSONObject heartbeat = payload.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (!heartbeat.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                heartbeatInterval = heartbeat.getLong(StringDecoder.decode(new byte[]{}, "")) * 1000;
                timeout = heartbeatInterval * 2;
            } else {
                heartbeatInterval = 0;
                timeout = 0;
            }
        } else {
            heartbeatInterval = 15L * 1000;
            timeout = 15L * 1000;
        }

        applyConfig(payload);
        scheduleHeartbeat();
    }

    public ConfigListener getListener() {
        return this.listener;
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    public ErrorListener getErrorListener() {
        return this.errorListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setHeartbeatListener(HeartbeatListener heartbeatListener) {
        this.heartbeatListener = heartbeatListener;
    }

    public CloseListener getCloseListener() {
        return this.closeListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public MessageCallback getStringCallback() {
        return this.stringCallback;
    }

    public void setStringCallback(MessageCallback stringCallback) {
        this.stringCallback = stringCallback;
    }

    /**
     * Detaches every listener and callback and stops the heartbeat loop. connected is left as it
     * is; markDisconnected clears it.
     */
    public void reset() {
        closed = true;
        listener = null;
        stringCallback = null;
        errorListener = null;
        closeListener = null;
        heartbeatListener = null;
        pendingCallbacks.clear();
        callbacksByName.clear();
        handler.removeCallbacks(heartbeatRunnable);
    }

    public void markDisconnected() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void notifyMessage(String message) {
        MessageCallback callback = stringCallback;
        StringDecoder.decode(new byte[]{}, "");
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    /**
     * Every outgoing packet passes through here; the singleton's boolean result is what
     * sendEncrypted and sendRequest return.
     */
    private boolean sendBytes(byte[] data) {
        return AdSocketManager.getInstance().sendBinary(data);
    }

    public void notifyError(int code, String message) {
        ErrorListener listener = errorListener;
        StringDecoder.decode(new byte[]{}, "");
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    /**
     * The body is encrypted only when encryptKeys has an entry for the route name; otherwise it is
     * sent as plain bytes. An aliased name is sent as its alias with nameType 1. For example, tag
     * 5 on an aliased name gives a REQUEST carrying the alias, while tag 0 gives a NOTIFY.
     */
    private byte[] buildRequest(int tag, String name, String body) throws Exception {
        // tagged requests expect a reply, untagged ones are notifications
        int type = tag > 0 ? MessageCodec.REQUEST : MessageCodec.NOTIFY;
        byte[] payload = encryptKeys != null && encryptKeys.has(name) ? cipher.encrypt(name, body) : PacketCodec.toBytes(body);
        int nameType = 0;
        String actualName = name;
        if (serverAliases != null && serverAliases.has(name)) {
            nameType = 1;
            actualName = serverAliases.get(name).toString();
        }

        return MessageCodec.encode(tag, type, nameType, actualName, payload);
    }

    /**
     * Wraps the encoded message in a type-4 packet; encoding exceptions propagate to the caller.
     */
    public boolean sendEncrypted(int index, String method, String params) throws Exception {
        byte[] body = buildRequest(index, method, params);
        byte[] packet = PacketCodec.encode(4, body);
        return sendBytes(packet);
    }

    /**
     * The counter advances before sending, and the callback and name are stored afterward under
     * that number, even if sendBytes returns false. If encoding throws, nothing is stored and
     * false is returned, but the counter stays advanced.
     */
    public boolean sendRequest(String method, String params, ResponseCallback callback) {
        log(StringDecoder.decode(new byte[]{}, "") + method + StringDecoder.decode(new byte[]{}, "") + params);
        boolean sent = false;

        try {
            sent = sendEncrypted(++requestCounter, method, params);
            pendingNames.put(requestCounter, method);
            pendingCallbacks.put(requestCounter, callback);
        } catch (Exception ignored) {
        }

        return sent;
    }

    /**
     * Creates the cipher once, then sends the type-1 handshake built from HandshakeInfo. Failures
     * are only printed, so the caller gets no signal.
     */
    public void connect() {
        StringDecoder.decode(new byte[]{}, "");
        if (cipher == null) {
            cipher = new MessageCipher();
        }

        try {
            sendBytes(PacketCodec.encode(1, PacketCodec.toBytes(HandshakeInfo.create().toString())));
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    /**
     * Dispatches by packet type: 1 is the login reply, 3 a heartbeat, 4 data and 5 a close; other
     * types are ignored. Exceptions from types 1, 3 and 4 are printed here. data.array() reads the
     * whole backing array, so the buffer must be array-backed and hold exactly one packet.
     */
    public void onMessage(ByteBuffer data) {
        PacketCodec.Packet packet = PacketCodec.decode(data.array());
        switch(packet.getType()) {
            case 1:
                try {
                    handleLogin(packet);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
            case 3:
                try {
                    handlePong(packet);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
            case 4:
                try {
                    handleResponse(packet);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
            case 5:
                handleDisconnect(packet);
        }

        // Any packet, whatever its type, refreshes nextHeartbeatTime whenever a timeout is set.
        if (timeout > 0) {
            nextHeartbeatTime = new Date().getTime() + timeout;
        }

    }

    /**
     * For an aliased route (flag > 0), the alias is swapped back to its name through
     * reverseAliases. An alias with no entry, or one mapped to JSON null, returns an empty object
     * without reading the body. The body is decrypted when decryptKeys has the name, and otherwise
     * parsed as plain-text JSON.
     */
    private JSONObject decodePayload(MessageCodec.Message reply) throws Exception {
        String name = reply.getRoute();
        if (reply.getRouteFlag() > 0) {
            if (reverseAliases.isNull(name)) {
                return new JSONObject();
            }

            if (reverseAliases.has(name)) {
                name = reverseAliases.getString(name);
            } else {
                name = null;
            }

            reply.setRoute(name);
        }

        JSONObject data = null;
        if (decryptKeys != null && decryptKeys.has(name)) {
            String json = cipher.decrypt(name, reply.getRawBody());
            data = new JSONObject(json);
        } else {
            String json = PacketCodec.toText(reply.getRawBody());
            data = new JSONObject(json);
        }

        return data;
    }

    /**
     * For a positive id that sendRequest recorded, the stored route name replaces the reply's
     * route before decodePayload runs; a stored null name raises an exception.
     */
    private MessageCodec.Message decodeMessage(byte[] data) throws Exception {
        MessageCodec.Message reply = MessageCodec.decode(data);
        if (reply.getId() > 0) {
            int index = reply.getId();
            if (pendingNames != null && pendingNames.containsKey(index)) {
                reply.setRoute(pendingNames.get(index));
                if (reply.getRoute() == null) {
                    throw new Exception(StringDecoder.decode(new byte[]{}, ""));
                }
            }
        }

        reply.setData(this.decodePayload(reply));
        return reply;
    }

    public void log(String message) {
        boolean enabled = this.debugEnabled;
    }


}
