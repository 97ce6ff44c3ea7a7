package nativead;

import android.app.Activity;

import org.json.JSONArray;

import adunit.InterstitialAdListener;
import app.ads.ProviderManager;

// The static face of app.ads.ProviderManager that the rewarded config and NativeRewardedAd call: its ads come from
// the config's provider list.
public class NativeAdSdk {

    public static void setListener(InterstitialAdListener listener) {
        ProviderManager.getInstance().setListener(listener);
    }

    public static void loadAds(JSONArray ads) {
        ProviderManager.getInstance().loadFromJson(ads);
    }

    public static boolean canShow(String placementId) {
        return ProviderManager.getInstance().isAdAvailable(placementId);
    }

    public static void showAd(Activity activity, String placementId) {
        ProviderManager.getInstance().showAd(activity, placementId);
    }

    public static double getRevenue() {
        return ProviderManager.getInstance().getRevenue();
    }
}
