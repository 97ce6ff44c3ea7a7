// Stand-in for the Meta Audience Network SDK (served only as an AAR): only the version query the app logs.
package com.facebook.ads.internal.api;

import android.content.Context;

public class BuildConfigApi {
    public static String getVersionName(Context context) {
        return "";
    }
}
