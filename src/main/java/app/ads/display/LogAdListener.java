package app.ads.display;

import android.util.Log;

import com.britelix.inmobi.sdk.ads.TemplateAdItem;
import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.NativeAdItem;

import java.util.List;

import strings.StringObf;

public class LogAdListener implements SdkDelegate {

    private static String TAG = StringObf.decode(new byte[]{}, "");

    @Override
    public void logDebug(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public void logWarning(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
    }

    @Override
    public void logError(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
    }

    @Override
    public boolean saveErrorMessage(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean checkConnection(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean checkPermission(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void resetState(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public boolean saveCountry(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveLanguage(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveGender(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveUserId(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveSegment(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveAdvertisingId(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveUserAgent(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void removeKey(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public boolean checkCampaign(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean setAppKey(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
        return false;
    }

    @Override
    public void setAppId(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public boolean setPublisherId(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void setSdkVersion(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public boolean setSessionToken(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
        return false;
    }


    @Override
    public boolean setConsentGiven(boolean b) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + b);
        return false;
    }


    @Override
    public boolean setTemplateAds(List<TemplateAdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean setNativeAds(List<NativeAdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;

    }

    @Override
    public boolean setInterstitialAds(List<AdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;

    }

    @Override
    public boolean setRewardedAds(List<AdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean isTrackingEnabled(String s) {
        return false;
    }

    @Override
    public boolean isSdkReady(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void flushEvents() {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public void trackEvent(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
    }

    @Override
    public void trackInstall(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
    }

    @Override
    public boolean trackClick(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
        return false;
    }

    @Override
    public void trackView(String s) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + s);
    }
}
