/*
 * Backs an AdUnit with the ItemQueue singleton, so availability, showing and revenue are all read
 * from the shared queue.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import app.ads.ItemQueue;
import codec.StringDecoder;

public class ManagedBannerAd extends AdUnit {

    public ManagedBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);

        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * False when nothing is pending. Otherwise it is true only if some pending item is ready.
     */
    @Override
    public boolean isAvailable() {
        if (ItemQueue.getInstance().hasPending()) {
            return ItemQueue.getInstance().hasReady();
        }
        return false;
    }

    /**
     * With no pending items, the call only records the placement.
     */
    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        if (ItemQueue.getInstance().hasPending()) {
            ItemQueue.getInstance().showNext(activity, placementId);
        }
    }

    @Override
    public double getRevenue() {
        return ItemQueue.getInstance().getMaxScore();
    }
}
