/*
 * Gathers device and app facts: a Base64 digest of the app's first signing certificate, network
 * type and connectivity, a root check, model and manufacturer, a secure-settings ID with decoded
 * fallbacks, and the real screen size. Most methods take a Context, while getSignatureHash and
 * getSecureIdDefault read one from ContextHolder. Many failures end in a fallback value rather
 * than an exception: empty strings, -1, false or null. runCommand is the private helper isRooted
 * uses to run a process and collect its output lines.
 */
package com.britelix.inmobi.common.log;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import decoding.StringDecoder;

class DeviceInfo {
    public static String getSignatureHash() {
        // Debuggable builds get an empty string before any package lookup.
        if (AppInfo.isDebuggable(ContextHolder.getContext())) {
            return "";
        }
        try {
            Context context = ContextHolder.getContext();
            if (context == null) {
                return "";
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            try {
                // A NameNotFoundException only prints and leaves packageInfo null, so the next
                // line throws and the outer catch returns an empty string.
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signature is read; an app with several signers is hashed by that one
            // alone.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;
            try {
                // The inner catches only print; a null factory or certificate then throws
                // NullPointerException into the outer catch, which returns an empty string.
                cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e2) {
                e2.printStackTrace();
            }
            X509Certificate certificate = null;
            try {
                certificate = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e3) {
                e3.printStackTrace();
            }
            String hash = null;
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
                // NO_WRAP keeps the Base64 text on one line. On an algorithm or encoding failure
                // hash stays null, so this path returns null rather than an empty string.
                hash = Base64.encodeToString(md.digest(certificate.getEncoded()), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e4) {
                e4.printStackTrace();
            } catch (CertificateEncodingException e5) {
                e5.printStackTrace();
            }

            return hash;
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * Returns the type constant of the active network, or -1 when there is no manager or no active
     * network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (manager == null) {
            return -1;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return -1;
        }
        return info.getType();
    }

    // Checks the build tags, then a list of file paths, then the output of a shell command.
    public static boolean isRooted() {
        final String tags = Build.TAGS;
        // A matching substring anywhere in the build tags counts as rooted at once, before any
        // file check.
        if (tags != null && tags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        final String[] paths = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};
        // The first existing path returns true; an exception while checking prints and falls
        // through to the command check.
        try {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        // Reached only when no tag or path matched.
        ArrayList<String> out = DeviceInfo.runCommand(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        // Any output line at all counts as rooted; a failed exec gives null and so false.
        return (out != null) && (out.size() > 0);
    }

    public static String getModel() {
        return DeviceUtils.normalize(Build.MODEL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {

        // Requires an active network that reports itself available before any per-network check.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

        if (manager == null) {
            return false;
        }
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        if (activeInfo == null) {
            return false;
        }

        if (!activeInfo.isAvailable()) {
            return false;
        }

        // On Lollipop and later, a non-VPN network in the CONNECTED state makes the result true,
        // so a VPN alone does not count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = manager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo netInfo = manager.getNetworkInfo(networks[i]);
                if (netInfo != null) {
                    if (netInfo.getType() != ConnectivityManager.TYPE_VPN) {

                        if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                }
            }
        }else {
            // Older releases scan every network entry and accept the first that reports connected.
            NetworkInfo[] netInfos = manager.getAllNetworkInfo();
            if (netInfos == null) {
                return false;
            }

            for (NetworkInfo info : netInfos) {
                if (info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as getSecureId but with ContextHolder's context; a null context throws inside the try
     * and yields the decoded fallback.
     */
    public static String getSecureIdDefault() {
        String androidID = null;
        try {
            androidID = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidID)) {
                androidID = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidID = StringDecoder.decode(new byte[]{}, "");
        }
        return androidID;

    }

    public static String getSecureId(Context context) {
        String androidID = null;
        try {
            // An empty setting gets one decoded fallback, and an exception while reading gets
            // another.
            androidID = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidID)) {
                androidID = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidID = StringDecoder.decode(new byte[]{}, "");
        }
        return androidID;

    }

    /**
     * Returns null when exec fails, so callers have to check before using the list.
     */
    private static ArrayList<String> runCommand(final String[] command) {
        final ArrayList<String> out = new ArrayList<String>();
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            // Reads only standard output, line by line to end of stream; a read error keeps the
            // lines gathered so far.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                out.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The process is destroyed after reading and its exit code is not checked.
        process.destroy();

        return out;
    }

    public static String getManufacturer() {
        return DeviceUtils.normalize(Build.MANUFACTURER);
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // getRealMetrics reports the full display size, system bars included; a null window
        // manager throws NullPointerException.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Width comes first, then a decoded separator, then height: a 1080 by 2400 display gives
        // "1080", the separator, and "2400".
        return Integer.toString(widthPixels) + StringDecoder.decode(new byte[]{}, "") + Integer.toString(heightPixels);
    }


}
