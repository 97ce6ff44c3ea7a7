/*
 * Wraps a Bigo interstitial as an ExtendedAdBase. The InterstitialManager built in the constructor
 * does the loading and showing. One listener turns its callbacks into calls on this box's load
 * callback and interaction listener. A loaded ad's bid sets the box's price and is kept so that
 * reportWin and reportLoss can pass the auction result back to it. Each callback checks for a null
 * callback or listener, so events with no receiver are dropped.
 */
package app.adnetwork;

import android.app.Activity;
import android.content.Context;

import app.ads2.ExtendedAdBase;
import app.ads3.InterstitialManager;
import app.ads3.RewardAdListener;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.InterstitialAd;

// ItemQueue's bidding interstitial: a Bigo interstitial of the configured app id and slot whose score is its bid;
// a load goes to the load callback, a shown ad's events to the event listener, and a close loads the next one.
public class CrAdBox extends ExtendedAdBase {
    private final InterstitialManager loader;
    /**
     * Bid of the last loaded ad. It is null until a load reports one, and until then reportWin and
     * reportLoss do nothing.
     */
    private AdBid bid;

    public CrAdBox(Context context, String name, String appId, String appKey) {
        super(context, name, appKey);
        loader = new InterstitialManager(appId, appKey, true);
        loader.setListener(new RewardAdListener<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                bid = ad.getBid();
                // A loaded ad without a bid leaves the price as it was.
                if (bid != null) {
                    setPrice(bid.getPrice());
                }
                if (getCallback() != null) getCallback().onLoaded(CrAdBox.this);
            }

            @Override
            public void onError(AdError error) {
                if (getCallback() != null) getCallback().onLoadFailed(CrAdBox.this, error.getCode(), error.getMessage());
            }

            // Errors after a load reach no one; only a load failure in onError goes to the
            // callback, with its code and message.
            @Override
            public void onAdError(AdError error) {}

            @Override
            public void onAdImpression() {
                onImpressionTracked();
                if (getInteractionListener() != null) getInteractionListener().onImpression(CrAdBox.this);
            }

            @Override
            public void onAdClicked() {
                if (getInteractionListener() != null) getInteractionListener().onClicked(CrAdBox.this);
            }

            @Override
            public void onAdRewarded() {
                if (getInteractionListener() != null) getInteractionListener().onRewarded(CrAdBox.this);
            }

            @Override
            public void onAdClosed() {
                // The price stays zero after a close until the next load reports a bid.
                setPrice(0);
                if (getInteractionListener() != null) getInteractionListener().onClosed(CrAdBox.this);
            }
        });
    }

    @Override
    public void load() {
        loader.loadAd();
    }

    /**
     * Hands the auction's winning price and bidder to the kept bid; with no bid the report is
     * dropped.
     */
    public void reportWin(double price, String bidder) {
        if (bid != null) {
            bid.notifyWin(price, bidder);
        }
    }

    /**
     * Same as reportWin, with the loss reason passed through unchanged.
     */
    public void reportLoss(double price, String bidder, int reason) {
        if (bid != null) {
            bid.notifyLoss(price, bidder, reason);
        }
    }

    @Override
    public boolean isReady() {
        return loader.isAdReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        loader.showAd();
    }
}
