// Part of the AppLovin MAX stand-in (the SDK is served only as an AAR): the load and show cycle its ads share.
// A load succeeds on the main looper (a banner's load also pays its impression); a show of a loaded ad reports
// displayed, revenue paid, for a rewarded ad started, completed and rewarded, then hidden; a show of an ad that
// is not loaded reports a display failure. Revenue is 0 and the network name empty: nothing real is served.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class StandInAd implements MaxAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final MaxAdFormat format;
    private String placement;
    private boolean ready;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MAIN.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
            if (format == MaxAdFormat.BANNER) {
                paid();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MAIN.post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onAdDisplayFailed(this, new NotReady());
                }
                return;
            }
            ready = false;
            this.placement = placement;
            if (listener != null) {
                listener.onAdDisplayed(this);
            }
            paid();
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                rewarded.onRewardedVideoStarted(this);
                rewarded.onRewardedVideoCompleted(this);
                rewarded.onUserRewarded(this, new MaxReward() {
                });
            }
            if (listener != null) {
                listener.onAdHidden(this);
            }
        });
    }

    private void paid() {
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(this);
        }
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public String getNetworkPlacement() {
        return "";
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    private static class NotReady implements MaxError {
        @Override
        public int getCode() {
            return -1;
        }

        @Override
        public String getMessage() {
            return "ad not ready";
        }

        @Override
        public String getAdLoadFailureInfo() {
            return "";
        }
    }
}
