/*
 * Adapts a Bigo rewarded video loader to InterstitialAdBase and keeps the bid from the latest load
 * for auction reporting. The base class receives slotId as its unit id, while the loader receives
 * both adUnitId and slotId. When a load succeeds, the loaded ad's bid is stored and its price
 * becomes the eCPM before the load callback fires. reportWin and reportLoss forward auction
 * outcomes to that bid. Closing an ad notifies the listener, zeroes the eCPM and calls load again,
 * so every close starts a new fetch.
 */
package app.ads.mediation;

import android.app.Activity;
import android.content.Context;

import app.ads2.InterstitialAdBase;
import app.ads3.RewardAdListener;
import app.ads3.RewardedAdLoader;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

import strings.StringDecoder;

public class BigoRewardVideoAdapter extends InterstitialAdBase {
    private final RewardedAdLoader ad;
    /**
     * Each onAdLoaded replaces this value, so reportWin and reportLoss always refer to the most
     * recently loaded ad; it stays null until the first load.
     */
    private AdBid bid;

    public BigoRewardVideoAdapter(Context ctx, String networkId, String adUnitId, String slotId) {
        super(ctx, networkId, slotId);
        String appId = StringDecoder.decode(new byte[]{}, "");
        setAppId(appId);

        this.ad = new RewardedAdLoader(adUnitId, slotId, true);
        this.setupCallbacks();
    }

    private void setupCallbacks() {
        if (this.ad == null) return;
        this.ad.setListener(new RewardAdListener<RewardVideoAd>() {
            @Override
            public void onAdImpression() {
                // The impression is tracked internally before the external listener hears about
                // it.
                trackImpression();
                if (getAdListener() != null) getAdListener().onImpression(BigoRewardVideoAdapter.this);
            }

            @Override
            public void onAdError(AdError adError) {}

            @Override
            public void onAdClosed() {
                // After the listener runs, the eCPM is cleared and load is called straight away,
                // so isReady turns true again only once the new load completes.
                if (getAdListener() != null) getAdListener().onClosed(BigoRewardVideoAdapter.this);
                // reset ecpm to zero after ad closed
                setEcpm(0);
                // pre-load new ad immediately
                load();
            }

            @Override
            public void onAdClicked() {
                if (getAdListener() != null) getAdListener().onClicked(BigoRewardVideoAdapter.this);
            }

            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                // A null bid leaves the eCPM unchanged, but the load is still reported to the
                // callback.
                bid = rewardVideoAd.getBid();
                if (bid != null)
                    setEcpm(bid.getPrice());
                // call callback AFTER prices assigned
                if (getCallback() != null) getCallback().onLoaded(BigoRewardVideoAdapter.this);
            }

            @Override
            public void onAdRewarded() {
                if (getAdListener() != null) getAdListener().onRewarded(BigoRewardVideoAdapter.this);
            }

            @Override
            public void onError(AdError adError) {
                if (getCallback() != null) getCallback().onLoadFailed(BigoRewardVideoAdapter.this, adError.getCode(), adError.getMessage());
            }
        });
    }

    @Override
    public void load() {
        if (this.ad != null) {
            StringDecoder.decode(new byte[]{}, "");
            StringDecoder.decode(new byte[]{}, "");
            ad.loadAd();
        }
    }

    /**
     * Does nothing before the first successful load; otherwise cpm and bidder are passed unchanged
     * to the stored bid.
     */
    public void reportWin(double cpm, String bidder) {
        if(bid != null) {
            bid.notifyWin(cpm, bidder);
        }
    }

    public void reportLoss(double cpm, String winner, int reason) {
        if(bid != null) {
            bid.notifyLoss(cpm, winner, reason);
        }
    }

    @Override
    public void show(Activity activity, String from) {
        // The activity and from arguments are ignored; the loader presents the ad by itself.
        if (this.ad != null) ad.show();
    }

    @Override
    public boolean isReady() {
        return this.ad != null && ad.isReady();
    }
}
