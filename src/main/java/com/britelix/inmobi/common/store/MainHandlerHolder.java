/*
 * Holds process-wide statics: a Handler bound to the main thread's Looper, default text copied
 * into purchase request builders, and a shared listener.
 */
package com.britelix.inmobi.common.store;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());



    public static String defaultText = "";


    public static BillingListener sharedInstance;
    public static Handler getMainHandler(){
        return mainHandler;
    }

}
