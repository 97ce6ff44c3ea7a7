package app.util3;

import android.content.Context;

// The app's package facts: common.log's AppInfo, with the package id that the start checks.
public class AppInfo extends com.britelix.inmobi.common.log.AppInfo {

    public static String getPackageId(Context context) {
        return getPackageName(context);
    }
}
