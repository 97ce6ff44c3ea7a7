// Stand-in for AppLovin MAX's MaxAdView: an empty banner view over the shared stand-in cycle of StandInAd.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final StandInAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new StandInAd(adUnitId, MaxAdFormat.BANNER);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    // Nothing refreshes here: a stand-in banner loads once per loadAd().
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    // Nothing is held here to release.
    public void destroy() {
    }
}
