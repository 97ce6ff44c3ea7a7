/*
 * Wraps an AppLovin MAX banner view so callers get one object to load, place, refresh and tear
 * down the ad. The constructor installs its own ad and revenue listeners, which forward each SDK
 * callback to whatever listener the caller set through the setters, read at event time, so the
 * setters may be called before or after loading. Clicks, displays and paid revenue are also
 * reported to AdEventTracker. The autoRefreshEnabled flag follows this class's own start and stop
 * calls, letting onAdLoaded pause refresh while detached and restart it once attached. destroy is
 * meant to come last.
 */
package ads.mediation2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import util.StringDecoder;

public class BannerAd {
    /**
     * Assigned once in the constructor; the null checks below guard the SDK calls.
     */
    private MaxAdView adView = null;
    private MaxAdViewAdListener adListener;
    private MaxAdRevenueListener revenueListener;
    /**
     * Mirrors the last startAutoRefresh or stopAutoRefresh issued through this class, not the
     * SDK's own state.
     */
    private boolean autoRefreshEnabled = true;

    public BannerAd(String adUnitId, Activity activity) {
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdClicked(MaxAd maxAd) {
                // A null caller listener means the event is simply not forwarded; the SDK callback
                // still returns normally.
                if (adListener != null)
                    adListener.onAdClicked(maxAd);

                // After forwarding, the click is also reported to AdEventTracker with the clicked
                // ad.
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdCollapsed(maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (adListener != null)
                    adListener.onAdDisplayFailed(maxAd, maxError);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdDisplayed(maxAd);

                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdExpanded(maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdHidden(maxAd);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (adListener != null)
                    adListener.onAdLoadFailed(adUnitId, maxError);
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // A load that arrives while the view has no parent stops refresh; a later load
                // after attaching finds the flag false and restarts it, e.g. load before
                // addToLayout gives paused, then load after attaching gives resumed.
                if (!isAttached()) {
                    pauseRefresh();
                } else if (!autoRefreshEnabled)
                    resumeRefresh();
                if (adListener != null)
                    adListener.onAdLoaded(maxAd);
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Revenue goes to AdEventTracker first, then to the caller's listener, then is
                // tracked as an event.
                AdEventTracker.sendAdjustRevenue(ad);

                if (revenueListener != null)
                    revenueListener.onAdRevenuePaid(ad);
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    /**
     * Any exception from getParent counts as detached, so onAdLoaded never throws here.
     */
    private boolean isAttached() {
        try {
            return adView != null && adView.getParent() != null;
        } catch (Exception ignored) {
            return false;
        }
    }


    public void pauseRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    /**
     * Refresh is stopped before the view is detached and destroyed; a failed detach, including a
     * parent that is not a ViewGroup, is swallowed so the SDK destroy still runs.
     */
    public void destroy() {
        pauseRefresh();
        try {
            if (adView != null && adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
        } catch (Exception ignored) {
        }
        if (adView != null)
            adView.destroy();
    }

    public void resumeRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    /**
     * Does nothing if there is no view; results arrive through onAdLoaded or onAdLoadFailed.
     */
    public void load() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    public View getView() {
        return adView;
    }

    /**
     * Call only while the view has no parent, since ViewGroup.addView rejects a child that already
     * has one.
     */
    public void addToLayout(FrameLayout frameLayout, int width, int height) {
        frameLayout.addView(adView, new FrameLayout.LayoutParams(width, height));
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * May be replaced or cleared with null at any time; the next callback uses the current value.
     */
    public void setAdListener(MaxAdViewAdListener adViewAdListener) {
        this.adListener = adViewAdListener;
    }

    public void release() {

    }

    public ViewParent getParentView() {
        return adView.getParent();
    }
}
