package config;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

import org.json.JSONArray;

import adunit.InterstitialAdListener;
import app.ads.AdWaterfall;
import app.net.MessageListener;

// The config-driven ad source: the static face of app.ads.AdWaterfall, whose units the ad config lists (rewarded,
// native, video and segment lists alike) and which falls back to Bigo's rewarded ad while it has none.
public class ConfigLoader {

    // Until a config lists its units, the waterfall holds its default one.
    public static void init(Application application, Map<String, String> params, boolean debug) {
        AdWaterfall.getInstance().loadDefault();
    }

    public static void loadRewards(JSONArray units) {
        AdWaterfall.getInstance().loadFromJson(units);
    }

    public static void loadNatives(JSONArray units) {
        AdWaterfall.getInstance().loadFromJson(units);
    }

    public static void loadVideos(JSONArray units) {
        AdWaterfall.getInstance().loadFromJson(units);
    }

    public static void loadSegments(JSONArray units) {
        AdWaterfall.getInstance().loadFromJson(units);
    }

    // The waterfall tells one listener: the slot adapter made last.
    public static void addListener(InterstitialAdListener listener) {
        AdWaterfall.getInstance().setListener(listener);
    }

    public static void addUnitListener(InterstitialAdListener listener) {
        AdWaterfall.getInstance().setListener(listener);
    }

    public static boolean isAvailable(String placementId) {
        return AdWaterfall.getInstance().isAvailable(placementId);
    }

    public static boolean canShow(String placementId) {
        return AdWaterfall.getInstance().isAvailable(placementId);
    }

    public static void showAd(Activity activity, String placementId) {
        AdWaterfall.getInstance().show(activity, placementId);
    }

    public static void showAdFallback(Activity activity, String placementId) {
        AdWaterfall.getInstance().show(activity, placementId);
    }

    // ads.AdManager hands on the game's message callback and the attached activity; the waterfall's units load
    // from the config and show on the activity they are given, so it keeps neither.
    public static void setCallback(MessageListener listener) {
    }

    public static void attach(Activity activity) {
    }
}
