package ads.mediation;

import android.content.Context;

import ads4.AdManager2;
import adunits.AdBase;
import adunits.InterstitialBase;
import callbacks.InterstitialCallback;
import com.britelix.inmobi.sdk.ads.AdState;

public class InterstitialAdWrapper extends InterstitialBase {

    public InterstitialAdWrapper(Context context, String network_id) {
        super(context, network_id);
        registerListener();
    }

    private void registerListener() {
        AdManager2.getInstance().setBannerListener(new InterstitialCallback() {
            @Override
            public void onLoaded(AdBase adBase) {
                if (getListener() != null) {
                    getListener().onShown(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onFailed(AdBase adBase) {
                if (getListener() != null) {
                    getListener().onClicked(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onShown(AdBase adBase) {
                if (AdState.isReloadRequired()) {
                    reloadAd();
                }
                if (getListener() != null) {
                    getListener().onLoaded(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onClosed(AdBase adBase) {
                if (getListener() != null) {
                    getListener().onClosed(InterstitialAdWrapper.this);
                }
            }
        });
    }

    @Override
    public void show() {
        AdManager2.getInstance().showIfLoaded();
    }

    @Override
    public boolean isReady() {
        return AdManager2.getInstance().isLoaded();
    }
}
