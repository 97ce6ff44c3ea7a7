package ads.mediation;

import android.content.Context;

import adunits.AdBase;
import adunits.AdListener2;
import app.ads.BidAdManager;
import codec.StringDecoder;
import com.britelix.inmobi.sdk.ads.AdState;

public class ManagedVideoAd extends AdBase {

    public ManagedVideoAd(Context context, String network_id) {
        super(context, network_id);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        BidAdManager.getInstance().setListener(listener);
    }

    /**
     * listener to handle ad callback.
     */
    private AdListener2 listener = new AdListener2() {
        @Override
        public void onLoaded(AdBase ad) {
            setAdUnitId(ad.getAdUnitId());
            if (getListener() != null) {
                getListener().onLoaded(ManagedVideoAd.this);
            }
        }

        @Override
        public void onClicked(AdBase adBase) {
            setAdUnitId(adBase.getAdUnitId());
            if (getListener() != null) {
                getListener().onClicked(ManagedVideoAd.this);
            }
        }

        @Override
        public void onShown(AdBase adBase) {
            setAdUnitId(adBase.getAdUnitId());
            if (AdState.isReloadRequired()) {
                markShown();
            }
            if (getListener() != null) {
                getListener().onShown(ManagedVideoAd.this);
            }
        }

        @Override
        public void onClosed(AdBase adBase) {
            setAdUnitId(adBase.getAdUnitId());
            if (getListener() != null) {
                getListener().onClosed(ManagedVideoAd.this);
            }
        }
    };

    public void requestAd() {
        BidAdManager.getInstance().loadDefault();
    }

    @Override
    public double getRevenue() {
        return BidAdManager.getInstance().getBestPrice();
    }

    @Override
    public boolean isAvailable() {
        return BidAdManager.getInstance().hasAvailable();
    }

    @Override
    public void show() {
        BidAdManager.getInstance().show();
    }
}
