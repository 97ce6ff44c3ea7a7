/*
 * Adapts TaskQueue to AdBase. The constructor registers a listener that relays the queue's close,
 * click, impression and skip events with this wrapper as the ad. Revenue, availability and showing
 * are delegated to the queue. Impressions are only forwarded, and no shown state is set here.
 */
package ads.mediation;

import android.content.Context;

import adunits.AdBase;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import app.ads.TaskQueue;
import codec.StringDecoder;

public class ManagedNativeAd extends AdBase {

    /**
     * Field initializers run before the constructor body, so registerListener hands the queue a
     * non-null listener.
     */
    private NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onAdClosed(NativeAdUnit ad) {
            if (getListener() != null) {
                getListener().onAdClosed(ManagedNativeAd.this);
            }
        }

        @Override
        public void onAdClicked(NativeAdUnit adBase) {
            if (getListener() != null) {
                getListener().onAdClicked(ManagedNativeAd.this);
            }
        }

        @Override
        public void onAdImpression(NativeAdUnit adBase) {
            if (getListener() != null) {
                getListener().onAdImpression(ManagedNativeAd.this);
            }
        }

        @Override
        public void onAdSkipped(NativeAdUnit adBase) {
            if (getListener() != null) {
                getListener().onAdSkipped(ManagedNativeAd.this);
            }
        }
    };

    public ManagedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
        // Replaces the id given to the superclass before the listener is registered.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        registerListener();
    }

    private void registerListener() {
        TaskQueue.getInstance().setListener(listener);
    }

    /**
     * Revenue is the queue's highest score at the moment of the call.
     */
    @Override
    public double getRevenue() {
        return TaskQueue.getInstance().getMaxScore();
    }

    /**
     * False with nothing pending. Otherwise it is true if any pending task is ready.
     */
    @Override
    public boolean isAvailable() {
        if (TaskQueue.getInstance().hasPending()) {
            return TaskQueue.getInstance().isAnyReady();
        }
        return false;
    }

    /**
     * Does nothing when the queue has nothing pending. showNext gets no activity or placement.
     */
    @Override
    public void show() {
        if (TaskQueue.getInstance().hasPending()) {
            TaskQueue.getInstance().showNext();
        }
    }
}
