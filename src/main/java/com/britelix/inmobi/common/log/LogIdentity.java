package com.britelix.inmobi.common.log;

import decoder.StringDecoder;

public class LogIdentity {

    public static String getSessionId() {
        return Prefs.getString(AppContext.getContext(),
                StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String getDeviceId() {
        return Prefs.getString(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }
    public static long getSessionStart() {
        return Prefs.getLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), -1L);
    }

}
