/*
 * Hands ad requests to the AdManager singleton by posting them to the handler from
 * AdState.getHandler(), so callers on any thread return at once and the ad call runs later on that
 * handler's thread. showInterstitial, showInterstitialAt and showIfAllowed always post.
 * showIfAllowed also checks, inside the posted task, a random chance and the time since AdManager2
 * last showed an ad. tryShow logs the placement and checks it synchronously, and posts only when
 * AdManager knows it.
 */
package app.ads.display;

import android.app.Activity;

import ads.AdManager;
import app.sdk.SdkFacade;
import app.util3.AppHelper;
import ads4.AdManager2;
import com.britelix.inmobi.sdk.ads.AdState;
import java.util.Date;
import strings.StringObf;

public class AdLauncher {

    private static String TAG = StringObf.decode(new byte[]{}, "");

    /**
     * Posts AdManager.showSplash, so the ad has not been shown yet when this method returns.
     */
    public static void showInterstitial(final Activity activity, final String placement) {
        StringObf.decode(new byte[]{}, "");
        AdState.getHandler().post(new Runnable() {
            public void run() {
                AdManager.getInstance().showSplash(activity, placement);
            }
        });
    }

    /**
     * The int placement goes straight to AdManager.showOfferWall on the handler thread.
     */
    public static void showInterstitialAt(final Activity activity, final int placement) {
        StringObf.decode(new byte[]{}, "");
        AdState.getHandler().post(new Runnable() {
            public void run() {
                AdManager.getInstance().showOfferWall(activity, placement);
            }
        });
    }

    public static void showIfAllowed(final Activity activity, final String placement) {
        StringObf.decode(new byte[]{}, "");
        AdState.getHandler().post(new Runnable() {
            public void run() {
                // Check if we should show
                if (!AppHelper.randomChance((SdkFacade.getInstance().getTimeScale()))) {
                    StringObf.decode(new byte[]{}, "");
                    return;
                }

                // Check if less than x-seconds
                if ((new Date().getTime() - AdManager2.getInstance().getLastShownTime()) < (SdkFacade.getInstance().getScore() * 1000.0F)) {
                    StringObf.decode(new byte[]{}, "");
                    return;
                }

                // Show
                AdManager.getInstance().showNativeAd(activity, placement);
            }
        });
    }

    /**
     * The true result only means the placement existed and the banner was queued, not that it
     * appeared. logEvent runs before the check, so the event is logged even when false is
     * returned.
     */
    public static boolean tryShow(final Activity activity, final String placement) {
        StringObf.decode(new byte[]{}, "");
        AdManager.getInstance().logEvent(placement);
        if (AdManager.getInstance().hasPlacement(placement)) {
            AdState.getHandler().post(new Runnable() {
                public void run() {
                    AdManager.getInstance().showBanner(activity, placement);
                }
            });
            return true;
        }
        return false;
    }


}
