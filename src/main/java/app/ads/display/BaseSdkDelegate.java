package app.ads.display;

import codec.StringDecoder;
import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.AdManager;
import com.britelix.inmobi.sdk.ads.NativeAdItem;
import com.britelix.inmobi.sdk.ads.TemplateAdItem;

import java.util.List;

public abstract class BaseSdkDelegate implements SdkDelegate {

    @Override
    public void logDebug(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), "" + s);
    }

    @Override
    public void logWarning(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void logError(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean saveErrorMessage(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean setSessionToken(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean isSdkReady(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean isTrackingEnabled(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void flushEvents() {
        report(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean setPublisherId(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean setAppKey(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean saveUserAgent(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void removeKey(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean saveLanguage(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean setConsentGiven(boolean z) {
        return report(StringDecoder.decode(new byte[]{}, ""), "" + z);
    }

    @Override
    public boolean setTemplateAds(List<TemplateAdItem> list) {
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public boolean setNativeAds(List<NativeAdItem> list) {
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public void setSdkVersion(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void setAppId(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean setInterstitialAds(List<AdItem> list) {
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public boolean setRewardedAds(List<AdItem> list) {
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public boolean saveCountry(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean checkPermission(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void trackEvent(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void trackInstall(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean trackClick(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void trackView(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean checkCampaign(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean saveAdvertisingId(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean saveSegment(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean saveUserId(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean checkConnection(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void resetState(String s) {
        report(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean saveGender(String s) {
        return report(StringDecoder.decode(new byte[]{}, ""), s);
    }

    protected abstract boolean report(String key, String value);
}
