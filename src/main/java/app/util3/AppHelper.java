package app.util3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.britelix.inmobi.common.adjust.SharedPrefs;
import com.britelix.inmobi.sdk.ads.AdState;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import app.ads.display.SdkSessionManager;
import app.permissions.PermissionHelper;

// The app's helpers: its preferences are SharedPrefs' under the names the callers use; files, links, process and chance.
public class AppHelper extends SharedPrefs {

    private static final Random random = new Random();
    private static final String STORE_PAGE = "market://details?id=";

    // A name that holds a value of another type reads as the default, as the event log's Prefs does (hidden names
    // are "" at run time, so MilestoneTracker's count shares its name with its first-run time).
    public static int getIntPref(Context context, String key, int defaultValue) {
        try {
            return getInt2(context, key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInt2(context, key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        setInt(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        setInt(context, key, value);
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        return getLong2(context, key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        setLong(context, key, value);
    }

    public static float getFloatPref(Context context, String key, float defaultValue) {
        return getFloat2(context, key, defaultValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        setFloat(context, key, value);
    }

    public static Boolean getBooleanPref(Context context, String key, Boolean defaultValue) {
        return getBoolean2(context, key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getString2(context, key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        setString(context, key, value);
    }

    // internal: the app's private files, otherwise its external files.
    private static File file(Context context, String name, boolean internal) {
        return new File(internal ? context.getFilesDir() : context.getExternalFilesDir(null), name);
    }

    public static String readFile(Context context, String name, boolean internal) {
        try {
            return new String(Files.readAllBytes(file(context, name, internal).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(Context context, String name, String content, boolean internal) {
        try {
            Files.write(file(context, name, internal).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasFile(Context context, String name) {
        return file(context, name, true).exists();
    }

    public static void removeFile(Context context, String name) {
        file(context, name, true).delete();
    }

    public static void openUri(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Opens the deep link, or the target page where nothing handles the link.
    public static void openDeepLink(Activity activity, String landingUrl, String targetUrl) {
        try {
            openUri(activity, landingUrl);
        } catch (ActivityNotFoundException e) {
            openUri(activity, targetUrl);
        }
    }

    // Opens the app's page in the store; cfg, the SDK's key where it has one, goes with it as the install referrer.
    public static void openAppPage(Activity activity, String pkg, String cfg) {
        openUri(activity, STORE_PAGE + pkg + (TextUtils.isEmpty(cfg) ? "" : "&referrer=" + Uri.encode(cfg)));
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Whether a store app is there to open the app's page at openAppPage's default address.
    public static boolean isDefaultInstalled() {
        Context context = AdState.getContext();
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName()));
        return page.resolveActivity(context.getPackageManager()) != null;
    }

    // The permission the app asked for last. One the user denied for good can only be granted in the app's settings
    // page: the request opens it, and the answer comes back with the activity result.
    private static String requestedPermission;

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestedPermission = permission;
        if (getBooleanPref(activity, permission, false)) {
            PermissionHelper.getInstance().setAwaitingResult(true);
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
        } else {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    // Asks for every permission the manifest names; those already granted stay as they are.
    public static void requestPermissions(Activity activity, int requestCode) {
        try {
            String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (declared != null) {
                activity.requestPermissions(declared, requestCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // A permission the user denied for good is remembered under its name.
    public static void setPermissionPermanentlyDenied(Activity activity, String permission, boolean denied) {
        setBoolean(activity, permission, denied);
    }

    public static boolean isPermissionGranted() {
        return requestedPermission != null
                && AdState.getContext().checkSelfPermission(requestedPermission) == PackageManager.PERMISSION_GRANTED;
    }

    // The job the game left under the key runs in the game: the key goes back to it.
    public static void runPendingAction(Activity activity, String key) {
        SdkSessionManager.getInstance().trackEvent(key);
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return context.getPackageName().equals(process.processName);
            }
        }
        return true;
    }

    // True with the given chance in percent.
    public static boolean randomChance(float percent) {
        return random.nextFloat() * 100f < percent;
    }

    public static String normalizeSpaces(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
