package com.britelix.inmobi.common.log;

import android.content.Context;

// The session tracker's preferences: Prefs under the names its callers use.
public class PrefsUtil extends Prefs {

    public static void putLong(Context context, String key, long value) {
        setLong(context, key, value);
    }
}
