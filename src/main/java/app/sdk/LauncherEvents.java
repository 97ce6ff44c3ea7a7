/*
 * Holds event-name constants for launch, connection, login and engine stages. Each value is
 * produced once by the string decoder when the class is initialised, so every caller reads the
 * same String instance.
 */
package app.sdk;

import strings.StringDecoder;

public class LauncherEvents {
    public static final String APP_START = StringDecoder.decode(new byte[]{}, "");
    public static final String ACTIVITY_CREATE = StringDecoder.decode(new byte[]{}, "");
    public static final String ACTIVITY_CREATE_END = StringDecoder.decode(new byte[]{}, "");
    public static final String ACTIVITY_RESUME = StringDecoder.decode(new byte[]{}, "");
    public static final String FRAME_SOCKET_START = StringDecoder.decode(new byte[]{}, "");
    public static final String FRAME_LOGIN_START = StringDecoder.decode(new byte[]{}, "");
    public static final String FRAME_SOCKET_CONNECTED = StringDecoder.decode(new byte[]{}, "");
    public static final String FRAME_LOGIN_SUCCEED = StringDecoder.decode(new byte[]{}, "");
    public static final String ENGINE_INITIALIZED = StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY = StringDecoder.decode(new byte[]{}, "");
    public static final String STEP = StringDecoder.decode(new byte[]{}, "");
}
