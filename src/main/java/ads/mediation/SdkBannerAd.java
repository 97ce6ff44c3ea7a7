/*
 * Wraps AdManager2's native-listener channel as a NativeBase banner. Events are relayed keyed by
 * the placement string rather than by this wrapper, and each display triggers a reload. release
 * frees the manager's resources, and showAd places an ad at an int position.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import ads4.AdManager2;
import adunits.NativeBase;
import ads3.AdUnitEventListener;

public class SdkBannerAd extends NativeBase {

    public SdkBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        // Every event passes through one-to-one, and a reward is reported as completed.
        AdManager2.getInstance().setNativeListener(new AdUnitEventListener() {
            @Override
            public void onLoaded(String placement) {

                if (getListener() != null) {
                    getListener().onAdLoaded(placement);
                }
            }

            @Override
            public void onLoadFailed(String placement) {
                if (getListener() != null) {
                    getListener().onAdFailed(placement);
                }
            }

            @Override
            public void onClicked(String placement) {
                if (getListener() != null) {
                    getListener().onAdClicked(placement);
                }
            }

            @Override
            public void onDisplayed(String placement) {
                if (getListener() != null) {
                    getListener().onAdShown(placement);
                }
                // The reload runs on each display, after the shown callback.
                reloadAd();
            }

            @Override
            public void onHidden(String placement) {
                if (getListener() != null) {
                    getListener().onAdClosed(placement);
                }
            }

            @Override
            public void onRewarded(String placement) {
                if (getListener() != null) {
                    getListener().onAdCompleted(placement);
                }
            }
        });
    }

    /**
     * Frees resources on the shared AdManager2 instance, which other wrappers in this package also
     * use.
     */
    @Override
    public void release() {
        AdManager2.getInstance().releaseResources();
    }

    /**
     * pos is passed straight through to the manager.
     */
    @Override
    public void showAd(Activity activity, int pos) {
        AdManager2.getInstance().showAdAt(activity, pos);
    }
}
