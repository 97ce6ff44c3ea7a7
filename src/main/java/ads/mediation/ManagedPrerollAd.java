/*
 * Adapts BidAdQueue to AdBase. The queue supplies revenue, availability and showing, and a client
 * listener relays its events back with this wrapper as the ad. Impressions mark the unit shown
 * before notifying.
 */
package ads.mediation;

import android.content.Context;

import adunits.AdBase;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import app.ads.BidAdQueue;
import codec.StringDecoder;

public class ManagedPrerollAd extends AdBase {

    public ManagedPrerollAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        // listener is declared below the constructor, but field initializers still run before this
        // body, so it is non-null here.
        BidAdQueue.getInstance().setClientListener(listener);
    }

    private NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onAdClosed(NativeAdUnit ad) {
            if (getListener() != null) {
                getListener().onAdClosed(ManagedPrerollAd.this);
            }
        }

        @Override
        public void onAdClicked(NativeAdUnit adBase) {
            if (getListener() != null) {
                getListener().onAdClicked(ManagedPrerollAd.this);
            }
        }

        @Override
        public void onAdImpression(NativeAdUnit adBase) {
            // markShown runs before the listener is called, so any state it sets is already in
            // place when the listener reacts.
            markShown();
            if (getListener() != null) {
                getListener().onAdImpression(ManagedPrerollAd.this);
            }
        }

        @Override
        public void onAdSkipped(NativeAdUnit adBase) {
            if (getListener() != null) {
                getListener().onAdSkipped(ManagedPrerollAd.this);
            }
        }
    };

    /**
     * Uses the queue's top price when ads are pending, and otherwise falls back to the base class
     * revenue.
     */
    @Override
    public double getRevenue() {
        if (BidAdQueue.getInstance().hasPendingAds()) {
            return BidAdQueue.getInstance().getTopPrice();
        }
        return super.getRevenue();
    }

    /**
     * All three conditions must hold: ads are pending, at least one is ready, and this unit is not
     * loading.
     */
    @Override
    public boolean isAvailable() {
        return BidAdQueue.getInstance().hasPendingAds() && BidAdQueue.getInstance().hasReadyAds() && !isLoading();
    }

    /**
     * Pops a ready ad only when some are pending. Otherwise nothing happens.
     */
    @Override
    public void show() {
        if (BidAdQueue.getInstance().hasPendingAds()) {
            BidAdQueue.getInstance().popReadyAd();
        }
    }
}
