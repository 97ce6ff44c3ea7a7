package com.britelix.inmobi.common.log;

import android.content.Context;

import app.util3.AppHelper;

// Device helpers of the log: the device id that the event log keeps, and AppHelper's text clean-up.
class DeviceUtils extends AppHelper {

    static String getDeviceId(Context context) {
        return LogIdentity.getDeviceId();
    }

    static String normalize(String text) {
        return normalizeSpaces(text);
    }
}
