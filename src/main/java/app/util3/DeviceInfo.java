/*
 * Gathers device and app facts for the SDK: identifiers, model and maker, network state, global
 * setting flags, root signals, the signing certificate digest and the screen size. Most methods
 * read the shared context from AdState instead of taking one, so that context has to be set before
 * they run. Setting names, keys, paths and algorithm names mostly come from StringDecoder at
 * runtime. Hashing runs digestBytes into toHexString, getDeviceId caches its one-character result
 * through AppHelper, and collect merges getTrackingIds with model, maker and install network into
 * the map that getInfo turns into JSON.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.sdk.ads.AdState;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.config.SdkConfig;
import strings.StringDecoder;

public class DeviceInfo {
    // Derives a one-character id from the hashed Android ID and caches it.
    public static String getDeviceId() {
        Context context = AdState.getContext();
        // A stored value short-circuits the hashing, so the id stays fixed once saved.
        String deviceId = AppHelper.getString(context, StringDecoder.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(deviceId)) {
            String androidID = DeviceInfo.getAndroidId();
            String hash = DeviceInfo.hashStringHex(androidID);
            // An empty hash happens when digestBytes falls back to the raw input and the Android
            // ID is empty; nothing is saved then, so the next call tries again.
            if (TextUtils.isEmpty(hash))
                return "";
            // Keeps only the last hex digit, for example a hash ending in "3f" gives "f"; there
            // are just sixteen possible ids, which isShortHexString accepts.
            deviceId = hash.substring(hash.length() - 1).toLowerCase();
            AppHelper.saveString(context, StringDecoder.decode(new byte[]{}, ""), deviceId);
        }
        return deviceId;
    }

    /**
     * Any exception, including a missing AdState context, and any empty setting value both fall
     * back to the same decoded default, so callers get that default rather than an exception.
     */
    public static String getAndroidId() {
        String androidID;
        try {
            Context context = AdState.getContext();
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
     * Same lookup and fallbacks as getAndroidId, but with the caller's context, so it doesn't
     * depend on AdState.
     */
    public static String getAndroidIdWithContext(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                androidId = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidId = StringDecoder.decode(new byte[]{}, "");
        }

        return androidId;
    }

    /**
     * Returns "" when nothing has been saved under the decoded key.
     */
    public static String getStoredId() {
        Context context = AdState.getContext();
        return AppHelper.getString(context, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String getCachedId() {
        Context context = AdState.getContext();
        return AppHelper.getString(context, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String getModel() {
        return AppHelper.normalizeSpaces(Build.MODEL);
    }

    public static String getInstallId(Context context) {
        return AdjustSdk.getStoredNetwork();
    }

    /**
     * The result follows readSystemProperty, including its decoded fallback when the reflective
     * lookup fails.
     */
    public static String getBuildProperty() {
        return readSystemProperty(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Each of the six flag methods names one Settings.Global entry and is true only when that
     * entry's int value is exactly 1.
     */
    public static boolean isGlobalFlagOne() {
        String globalName = StringDecoder.decode(new byte[]{}, "");
        return isDeveloperMode(globalName);
    }

    public static boolean isGlobalFlagTwo() {
        String globalName = StringDecoder.decode(new byte[]{}, "");
        return isDeveloperMode(globalName);
    }

    public static boolean isGlobalFlagThree() {
        return isDeveloperMode(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagFour() {
        return isDeveloperMode(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagFive() {
        return isDeveloperMode(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagSix() {
        return isDeveloperMode(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Returns a ConnectivityManager type constant such as TYPE_WIFI, or -1 when there is no
     * manager or no active network.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return -1;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        return networkInfo.getType();
    }

    public static String getManufacturer() {
        return AppHelper.normalizeSpaces(Build.MANUFACTURER);
    }

    /**
     * Three checks run in order and the first hit returns true: a marker in the build tags, any
     * listed path existing, then a command that prints output.
     */
    public static boolean isRooted() {
        String buildTags = Build.TAGS;
        if (null != buildTags && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        String[] paths = {StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, ""),
                          StringDecoder.decode(new byte[]{}, "")};

        for (String path : paths) {
            try {
                if ((new File(path)).exists()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception on one path stops the path loop and moves straight on to the
                // command check.
                break;
            }
        }

        String[] commands = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};
        ArrayList<String> outputs = runCommand(commands);
        // runCommand gives null when the command can't start, so only a command that starts and
        // prints at least one line counts as a hit.
        return outputs != null && outputs.size() > 0;
    }

    public static String getSigningCertHash() {
        // Debuggable builds return "" without reading the package's signatures.
        if (AppInfo.isDebuggable(AdState.getContext())) {
            return "";
        }

        try {
            Context context = AdState.getContext();
            if (context == null) {
                return "";
            }

            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            // The inner catches only print and leave the variable null; the next use then throws,
            // and the outer catch turns that into "".
            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signature is digested, even when the package has several signers.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate certificate = null;
            try {
                certificate = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            String certHash = null;
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
                byte[] publicKey = md.digest(certificate.getEncoded());
                // The Base64 text has no line breaks; if the digest or the encoding step fails,
                // certHash stays null and null is returned, not "".
                certHash = Base64.encodeToString(publicKey, Base64.NO_WRAP);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return certHash;
        } catch (Exception e) {
            return "";
        }
    }

    public static String hashStringHex(String str) {
        // getBytes uses the platform default charset, and a null argument throws.
        return hashBytesHex(str.getBytes());
    }

    public static String hashBytesHex(byte[] data) {
        return toHexString(digestBytes(data));
    }

    private static byte[] digestStringBytes(String str) {
        return digestBytes(str.getBytes());
    }

    private static byte[] digestBytes(byte[] data) {
        byte[] hashValue = null;
        try {
            // The algorithm name is decoded on each call, and a new MessageDigest is made every
            // time, so no digest state is shared between calls.
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            digest.update(data);
            hashValue = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without the algorithm the input comes back unchanged, so the hex output is then just
            // the input bytes in hex.
            hashValue = data;
        }

        return hashValue;
    }

    /**
     * Needs an active network that reports available, then looks for any connected network; that
     * network may differ from the active one. Every exception ends in false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (cm == null) {
                return false;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            if (!networkInfo.isAvailable()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInf = cm.getNetworkInfo(network);
                    // VPN networks are skipped, so a connected VPN alone never makes this true.
                    if (networkInf != null && networkInf.getType() != ConnectivityManager.TYPE_VPN) {
                        if (networkInf.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                }
            } else {
                NetworkInfo[] networkInf = cm.getAllNetworkInfo();
                if (networkInf == null) {
                    return false;
                }
                for (int index = 0; index < networkInf.length; index++) {
                    if (networkInf[index].isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns null if reading either id throws; collect copes with that by adding no ids.
     */
    public static Map<String, String> getTrackingIds() {
        try {
            String adid = Adjust.getAdid();
            String androidId = DeviceInfo.getAndroidId();
            Map<String, String> res = new HashMap<>();
            res.put(StringDecoder.decode(new byte[]{}, ""), adid);
            res.put(StringDecoder.decode(new byte[]{}, ""), androidId);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // The device's status for the status report: its tracking ids, model, maker and install network.
    public static Map<String, String> collect(Context context) {
        Map<String, String> status = new HashMap<>();
        Map<String, String> ids = getTrackingIds();
        if (ids != null) {
            status.putAll(ids);
        }
        status.put("model", getModel());
        status.put("manufacturer", getManufacturer());
        status.put("installNetwork", getInstallId(context));
        return status;
    }

    // The game's app key: the token the app is configured with.
    public static String getAppKey() {
        return SdkConfig.getInstance().getToken();
    }

    // The device's status report as JSON.
    public static String getInfo() {
        // A JSONObject built from a HashMap writes its keys in hash order, not in the order they
        // were added.
        return new JSONObject(collect(AdState.getContext())).toString();
    }

    public static String getUnknownValue() {
        return "";
    }

    public static int getSimState() {
        TelephonyManager tm = (TelephonyManager) AdState.getContext().getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // The result is a TelephonyManager SIM_STATE constant; there is no null check on the
        // service.
        return tm.getSimState();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // getRealMetrics counts the full display, including system bar areas, so the size can
        // exceed the app's window.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // Width comes before height, joined by a decoded separator, for example 1080, then the
        // separator, then 2340.
        String screenSize = dm.widthPixels + StringDecoder.decode(new byte[]{}, "") + dm.heightPixels;
        return screenSize;
    }

    // Reads a system property through reflection.
    private static String readSystemProperty(String propName) {
        String line;
        try {
            // The class and method names are decoded; passing the Class object as the receiver
            // works because invoke ignores it for static methods.
            Class<?> props = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method getProperty = props.getMethod(StringDecoder.decode(new byte[]{}, ""), String.class);
            line = (String) getProperty.invoke(props, propName);
        } catch (Exception ex) {
            // Every failure, from a missing class to a failed invoke, yields the decoded fallback
            // string.
            line = StringDecoder.decode(new byte[]{}, "");
        }
        return line;
    }

    /**
     * Values other than 1 and missing settings both give false; other exceptions, such as a null
     * AdState context, are not caught here.
     */
    private static boolean isDeveloperMode(String global) {
        try {
            int result = Settings.Global.getInt(AdState.getContext().getContentResolver(), global);
            if (result == 1) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Lowercase digits, shared by toHexString and isShortHexString.
     */
    protected static final char[] hexDigits = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static String toHexString(byte[] data) {
        char[] toDigits = hexDigits;
        char[] strChars = new char[data.length * 2];
        int index = 0;
        for (byte byteChar : data) {
            // The byte widens to a sign-extended int, and the mask keeps only the high nibble; for
            // example byte 0xA7 gives 'a' here and '7' on the next line.
            strChars[index++] = toDigits[(byteChar >>> 4) & 0x0F];
            strChars[index++] = toDigits[byteChar & 0x0F];
        }
        return new String(strChars);
    }

    /**
     * Reads standard output to the end of the stream before destroying the process, so the call
     * blocks until the command closes its output. It returns an empty list for no output, and null
     * only when exec throws.
     */
    private static ArrayList<String> runCommand(String[] cmd) {
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
        BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line = "";
        ArrayList<String> output = new ArrayList<String>();
        try {
            while ((line = br.readLine()) != null) {
                output.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        p.destroy();

        return output;
    }

    public static boolean isShortHexString(String str) {
        // Null or empty counts as valid, matching getDeviceId's "" result when hashing fails.
        if (TextUtils.isEmpty(str))
            return true;

        // Only one or two lowercase hex digits pass; "A", "g" and "abc" all fail.
        if (str.length() > 2) {
            return false;
        } else {
            String chars = String.valueOf(hexDigits);
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (!chars.contains(String.valueOf(ch)))
                    return false;
            }
        }

        return true;
    }
}
