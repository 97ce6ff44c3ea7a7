/*
 * Holds the report endpoint paths, a base URL, a prefix and schema version 1 as static values
 * fixed at load, plus a mutable current host. isBaseHost compares the current host with baseUrl
 * using TextUtils.equals, which also treats two nulls as equal. The host starts as an empty string
 * until setCurrentHost is called.
 */
package com.britelix.inmobi.common.log;

import android.text.TextUtils;

import decoder.StringDecoder;

public class ReportConfig {
    public static final String reportEventsPath = StringDecoder.decode(new byte[]{},"");
    public static final String msgIdPath = StringDecoder.decode(new byte[]{},"");
    public static final String userMsgIdPath = StringDecoder.decode(new byte[]{},"");
    public static final String userReportPath = StringDecoder.decode(new byte[]{},"");
    public static String baseUrl = StringDecoder.decode(new byte[]{},"");
    public static final String prefix = StringDecoder.decode(new byte[]{},"");
    public static final int schemaVersion = 1;
    private static String currentHost = "";

    public static String getCurrentHost() {
        return currentHost;
    }

    public static void setCurrentHost(String host) {
        ReportConfig.currentHost = host;
    }

    public static boolean isBaseHost() {
        return TextUtils.equals(currentHost, baseUrl);
    }
}
