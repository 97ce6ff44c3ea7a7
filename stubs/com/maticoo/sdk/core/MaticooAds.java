// Stand-in for the Maticoo ads SDK (not served here): the activity hooks the app calls; no ads are served.
package com.maticoo.sdk.core;

import android.app.Activity;

public class MaticooAds {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
