// Stand-in for the Unity Ads SDK (served only as an AAR): only the version query the app logs.
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() {
        return "";
    }
}
