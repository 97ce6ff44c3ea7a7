/*
 * Reads facts about the running app and device from the Android framework: package metadata
 * through PackageManager, the debuggable flag, the default locale's language, the OS release, and
 * the comment stored in the installed APK's zip archive. Each method is a static, stateless
 * lookup. getVersionCode and getVersionName both go through getPackageInfo, which returns null
 * when the package lookup fails.
 */
package com.britelix.inmobi.common.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import decoder.StringDecoder;

public class AppInfo {

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // On Android P and later the long version code is read. It passes through a string
            // into parseInt, so a value outside int range throws. The catch then leaves 0, and a
            // null PackageInfo also ends up as 0.
            versionCode = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()))
                    : Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static boolean isDebuggable(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Flags 0 asks for no extra sections. A NameNotFoundException is printed and the caller gets
     * null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 当前 getLanguage()返回值为语言的小写代码。该方法包含从International Organization for Standardization (ISO) issues的ISO 639 alpha-2 或者 alpha-3中定义的Locale语言代码。不包含国家代码或限定词，如（zh,en等）；
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getApkComment(Context context) {
        File file = new File(context.getPackageCodePath());
        // Reads the archive comment of the APK at the package code path; ZipFile.getComment gives
        // null when the archive has none. On an IOException, or below KitKat, the method falls
        // through to the fixed value returned after this block.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            try (ZipFile zipfile = new ZipFile(file)) {
                return zipfile.getComment();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return StringDecoder.decode(new byte[]{},"");
    }

    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
