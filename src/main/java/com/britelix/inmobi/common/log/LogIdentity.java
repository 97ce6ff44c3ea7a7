/*
 * Reads the session id, device id, session start time and server address from Prefs under four
 * fixed keys, using the app-wide Context. Missing values come back as an empty string, or -1 for
 * the start time, which LogReporter treats as having no session.
 */
package com.britelix.inmobi.common.log;

import decoder.StringDecoder;

public class LogIdentity {

    static final String SESSION_ID = StringDecoder.decode(new byte[]{}, "");
    static final String DEVICE_ID = StringDecoder.decode(new byte[]{}, "");
    static final String SESSION_START = StringDecoder.decode(new byte[]{}, "");
    static final String HOST = StringDecoder.decode(new byte[]{},"");

    public static String getSessionId() {
        return Prefs.getString(AppContext.getContext(),
                SESSION_ID, "");
    }

    public static String getDeviceId() {
        return Prefs.getString(AppContext.getContext(), DEVICE_ID, "");
    }
    public static long getSessionStart() {
        return Prefs.getLong(AppContext.getContext(), SESSION_START, -1L);
    }

    // Where the log goes: the log server's address that init keeps.
    public static String getLogFilePath() {
        return Prefs.getString(AppContext.getContext(), HOST, "");
    }

}
