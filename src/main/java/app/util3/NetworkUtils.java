/*
 * Answers connectivity questions for the app: whether Wi-Fi is the active network, whether the
 * active network is online, and the device's IPv4 address. The address comes either from
 * WifiManager's integer form or from scanning network interfaces. getLocalIpAddress relies on
 * isValidIpv4's shape check to pick an address. Service names and address separators come from
 * StringDecoder.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import strings.StringDecoder;

public class NetworkUtils {
    public static boolean isOnWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // Only the active network is examined, so Wi-Fi that is connected but not the default
        // network reports false.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkOnline(Context context) {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // Requires both available and connected; available alone isn't enough.
            status = networkInfo.isConnected();
        }
        return status;
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, ""));

        // Returns null when Wi-Fi is off. When it is on but has no address, getIpAddress gives 0,
        // and the result is four zero octets.
        if (wifiManager.isWifiEnabled()) {
            // The address is stored as a little-endian int.
            int ip = wifiManager.getConnectionInfo().getIpAddress();

            // The lowest byte is the first octet; for example 0x0100A8C0 becomes 192, 168, 0, 1
            // joined by the decoded separator.
            String ipString = (ip & 0xFF) + StringDecoder.decode(new byte[]{}, "") + ((ip >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, "") + ((ip >> 16) & 0xFF) + StringDecoder.decode(new byte[]{}, "")
                    + (ip >> 24 & 0xFF);

            return ipString;
        } else {
            return null;
        }
    }

    /**
     * A shape check only: a string containing one decoded marker is rejected, another marker must
     * be present, and the split must give exactly four parts; octet ranges are not checked. A null
     * address throws.
     */
    public static boolean isValidIpv4(String address) {
        if (address.contains(StringDecoder.decode(new byte[]{}, "")))
            return false;

        if (!address.contains(StringDecoder.decode(new byte[]{}, "")))
            return false;

        // String.split treats its argument as a regular expression, and trailing empty parts are
        // dropped before the count.
        String[] parts = address.split(StringDecoder.decode(new byte[]{}, ""));
        if (parts.length != 4)
            return false;

        return true;
    }

    /**
     * Returns the first non-loopback address that passes isValidIpv4, in interface enumeration
     * order, and null when none is found or on SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && isValidIpv4(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
