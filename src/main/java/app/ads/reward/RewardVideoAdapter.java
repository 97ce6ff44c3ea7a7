/*
 * Wraps a RewardedAdLoader for a given app and unit id as a timed rewarded-video ad source. load
 * starts the SDK load and arms a timeout on the shared AdState handler, which the listener bound
 * in the constructor cancels when a load or error result comes back. Load results go to the base
 * class listener, while impression, click, reward and close events go to its interaction listener.
 */
package app.ads.reward;

import android.app.Activity;
import android.content.Context;

import app.ads2.TimedAdBase;
import app.ads3.RewardAdListener;
import app.ads3.RewardedAdLoader;

import com.britelix.inmobi.sdk.ads.AdState;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

import strings.StringDecoder;

public class RewardVideoAdapter extends TimedAdBase {
    private RewardedAdLoader rewardAd;

    /**
     * Sets a fixed ad type over the adType value passed to the superclass. The loader is then
     * built before binding, because bindListeners skips binding while the loader is null.
     */
    public RewardVideoAdapter(Context context, String adType, String appId, String unitId, double price) {
        super(context, adType, price);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
        this.rewardAd = new RewardedAdLoader(appId, unitId);
        bindListeners();
    }

    private void bindListeners() {
        if (rewardAd == null) {
            return;
        }
        rewardAd.setListener(new RewardAdListener<RewardVideoAd>() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {
                // Because timeoutTask is removed here and in onError, only the timeout handles a
                // load that produces neither callback.
                AdState.getHandler().removeCallbacks(RewardVideoAdapter.this.timeoutTask);
                if (RewardVideoAdapter.this.getListener() != null) {
                    RewardVideoAdapter.this.getListener().onAdLoaded(RewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdError(AdError error) {
            }

            @Override
            public void onAdImpression() {
                // onImpressionTracked runs first, so the base class sees the impression before
                // outside listeners do.
                RewardVideoAdapter.this.onImpressionTracked();
                if (RewardVideoAdapter.this.getInteractionListener() != null) {
                    RewardVideoAdapter.this.getInteractionListener().onImpression(RewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdClicked() {
                if (RewardVideoAdapter.this.getInteractionListener() != null) {
                    RewardVideoAdapter.this.getInteractionListener().onClicked(RewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdRewarded() {
                // The reward is reported as its own event on the interaction listener, apart from
                // close.
                if (RewardVideoAdapter.this.getInteractionListener() != null) {
                    RewardVideoAdapter.this.getInteractionListener().onRewarded(RewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdClosed() {
                if (RewardVideoAdapter.this.getInteractionListener() != null) {
                    RewardVideoAdapter.this.getInteractionListener().onClosed(RewardVideoAdapter.this);
                }
            }

            @Override
            public void onError(AdError error) {
                AdState.getHandler().removeCallbacks(RewardVideoAdapter.this.timeoutTask);
                if (RewardVideoAdapter.this.getListener() != null) {
                    // The failure text is built from two fixed labels, the placement, the slot id
                    // and, after two spaces, the SDK message. The code comes straight from the SDK
                    // error.
                    RewardVideoAdapter.this.getListener().onAdFailed(error.getCode(), StringDecoder.decode(new byte[]{}, "") + RewardVideoAdapter.this.getPlacement() + StringDecoder.decode(new byte[]{}, "") + RewardVideoAdapter.this.getSlotId() + "  " + error.getMessage());
                }
            }
        });
    }

    @Override
    public void load() {
        if (rewardAd != null) {
            StringDecoder.decode(new byte[]{}, "");
            String message = StringDecoder.decode(new byte[]{}, "") + getSlotId();
            // Posting after loadAd starts the timeout window from the load request. A second load
            // posts another copy of the task.
            rewardAd.loadAd();
            // Fail the load if no callback arrives in time.
            AdState.getHandler().postDelayed(this.timeoutTask, timeoutMillis);
        }
    }

    @Override
    public void show(Activity activity, String placement) {
        if (rewardAd != null) {
            rewardAd.show();
        }
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && rewardAd.isReady();
    }
}
