// Stand-in for the AnyThink (TopOn) SDK's entry point (served only as an AAR from its maker's repository): it keeps
// the app id and key, the custom map and the debug switch it was given.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public class ATSDK {
    public static String appId;
    public static String appKey;
    public static Map<String, Object> customMap;
    public static boolean networkLogDebug;

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
    }
}
