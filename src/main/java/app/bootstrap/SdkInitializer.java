/*
 * Sets up the ad SDKs in the application's main process only. It first gives the process a WebView
 * data directory suffix on Android P and later when its name differs from the package name. Then
 * it initializes AdState, SdkConfig, SdkFacade and AdManager before checking the package id
 * against the configured token and AdConfig2's validity. A failed check logs an error, shows a
 * long toast and schedules a process exit five seconds later, but setup goes on to register the
 * lifecycle observers.
 */
package app.bootstrap;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.sdk.SdkFacade;
import app.util3.AppHelper;
import app.util3.AppInfo;
import app.util3.Logger;
import codec.StringDecoder;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import com.britelix.inmobi.sdk.ads.AdManager;
import com.britelix.inmobi.sdk.ads.AdState;
import com.britelix.inmobi.sdk.unifiedid.AppActivityLifecycleCallbacks;
import com.britelix.inmobi.sdk.unifiedid.InmobiAppLifecycleObserver;
import sdk.config.SdkConfig;

public class SdkInitializer {

    private static String LOG_TAG = StringDecoder.decode(new byte[]{}, "");

    public void initSdk(final Application application) {
        Logger.setEnabled(false);
        Logger.setEnabled(false);
        String processName;
        // Any process other than the main one returns before anything is set up.
        if (!AppHelper.isMainProcess(application))
            return;

        // Application.getProcessName needs API 28; a separate WebView data directory is set only
        // when the process name differs from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
            if (!application.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // AdState comes first because its handler schedules the exits below, and SdkConfig is
        // refreshed before its token is read.
        AdState.init(application);
        SdkConfig.getInstance().refresh();
        SdkFacade.getInstance().initAdSdk(application);
        AdManager.init(application, AppInfo.isDebuggable(application));

        // The package id has to match the configured value, otherwise the app exits
        processName = AppInfo.getPackageId(application);
        if (!TextUtils.equals(processName, SdkConfig.getInstance().getToken())) {
            processName = StringDecoder.decode(new byte[]{}, "") + processName
                    + StringDecoder.decode(new byte[]{}, "") + SdkConfig.getInstance().getToken();
            android.util.Log.e(LOG_TAG, processName);
            Toast.makeText(application, processName, Toast.LENGTH_LONG).show();
            // The exit is delayed by 5000 ms so the toast can show; the method does not return
            // here, so the rest of setup still runs meanwhile.
            AdState.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }

        // This check runs on its own, so both checks can fail and schedule two exits.
        if (AdConfig2.isInvalid()) {
            android.util.Log.e(LOG_TAG, StringDecoder.decode(new byte[]{}, ""));
            Toast.makeText(application, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_LONG).show();
            AdState.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }

        // These observers are registered even when an exit has been scheduled above.
        application.registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new InmobiAppLifecycleObserver());
    }
}
