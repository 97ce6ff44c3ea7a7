// Stand-in for the Adjust SDK's AdjustConfig (an AAR): keeps what it is given.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public final String appToken;
    public final String environment;
    public LogLevel logLevel;
    OnAttributionChangedListener listener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.listener = listener;
    }
}
