/*
 * Adapts a splash ad, loaded through SplashAdManager, to the AdBase contract. The constructor
 * builds the manager and attaches load and interaction listeners. Load results set the price from
 * the bid and go to getCallback, while impressions, clicks, skips and closes go to
 * getInteractionListener. reportWin and reportLoss notify the bid kept from the last successful
 * load, so both do nothing before one succeeds.
 */
package app.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads2.AdBase;
import app.ads3.SplashAdManager;
import app.text.StringDecoder;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

public class SplashAdAdapter extends AdBase {

    private final SplashAdManager loader;

    /**
     * Bid of the last loaded ad. It is null until a load succeeds, or when that ad carries no bid.
     */
    private AdBid bid;

    public SplashAdAdapter(Context context, String networkName, String mappingId, String adapterVersion) {
        super(context, networkName, adapterVersion);

        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        loader = new SplashAdManager(mappingId, adapterVersion, true);
        // Listeners are attached once here, so every later load reports through them.
        registerListeners();
    }

    private void registerListeners(){
        if (loader == null) {
            return;
        }
        loader.setLoadListener(new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(@NonNull SplashAd ad) {
                // Overwritten on each load, even with null, so win and loss reports always target
                // the latest ad's bid.
                bid = ad.getBid();
                if (bid != null) {
                    setPrice(bid.getPrice());
                }
                // The callback is optional. Without one, the load result is dropped, though bid
                // and price are still stored.
                if (getCallback() != null) {
                    getCallback().onLoaded(SplashAdAdapter.this);
                }
            }

            @Override
            public void onError(@NonNull AdError adError) {
                if (getCallback() != null) {
                    getCallback().onLoadFailed(SplashAdAdapter.this, adError.getCode(), adError.getMessage());
                }
            }
        });

        loader.setInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdImpression() {
                if (getInteractionListener() != null) {
                    getInteractionListener().onAdImpression(SplashAdAdapter.this);
                }
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClicked() {
                if (getInteractionListener() != null) {
                    getInteractionListener().onAdClicked(SplashAdAdapter.this);
                }
            }

            @Override
            public void onAdSkipped() {
                // Skip and close both run the same close hook before notifying the listener.
                onAdClose();
                if (getInteractionListener() != null) {
                    getInteractionListener().onAdSkipped(SplashAdAdapter.this);
                }
            }

            @Override
            public void onAdClosed() {
                onAdClose();
                if (getInteractionListener() != null) {
                    getInteractionListener().onAdClosed(SplashAdAdapter.this);
                }
            }

            @Override
            public void onAdFinished() {}

            @Override
            public void onAdError(@NonNull AdError adError) {}
        });
    }

    @Override
    public void load(){
        if (loader != null) {
            StringDecoder.decode(new byte[]{}, "");
            StringDecoder.decode(new byte[]{}, "");
            loader.loadAd();
        }
    }

    public void reportWin(double price, String bidder){
        if (bid != null) {
            bid.notifyWin(price, bidder);
        }
    }

    public void reportLoss(double price, String bidder, int lossReason){
        if (bid != null) {
            bid.notifyLoss(price, bidder, lossReason);
        }
    }

    @Override
    public boolean isReady() {
        // Not ready when there is no loader, and otherwise the manager decides.
        return loader != null && loader.isReady();
    }

    @Override
    public void show(){
        if (loader != null) {
            loader.show();
        }
    }

    /**
     * Empty hook called by both the skip and the close handlers.
     */
    private void onAdClose() {
    }
}
